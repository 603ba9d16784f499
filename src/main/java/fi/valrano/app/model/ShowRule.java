/*
 * Display rule: a showAfter string and a nullable cooldown in days.
 */
package fi.valrano.app.model;

public final class ShowRule {
    public String showAfter;
    public Integer cooldownDays;
}
