/*
 * Distinguishes regular dashboard entries from spacer entries.
 */
package fi.valrano.app.dashboard;

public enum DashboardItemType {
    ITEM, SPACER;
}
