/*
 * Four startup stages, declared in order from REGION_SELECTION to DASHBOARD; ordinal and values()
 * follow that order.
 */
package fi.valrano.app.screens;

public enum StartupStep {
    REGION_SELECTION, ONBOARDING_VIDEO, REGISTRATION, DASHBOARD
}
