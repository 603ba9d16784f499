/*
 * Same single-method shape as RouteProvider: supplies a Navigator route.
 */
package fi.valrano.app.analytics6;

public interface ScreenProvider {

	fi.valrano.app.ui.navigation.Navigator getRoute();
}
