/*
 * Joins the Navigator and Flagged contracts into one type without adding members.
 */
package fi.valrano.app.analytics6;

public interface FlaggedRouteProvider extends fi.valrano.app.ui.navigation.Navigator, Flagged {}
