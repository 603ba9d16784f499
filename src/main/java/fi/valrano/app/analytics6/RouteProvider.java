/*
 * Contract for any object that can supply a Navigator route.
 */
package fi.valrano.app.analytics6;

public interface RouteProvider {

	fi.valrano.app.ui.navigation.Navigator getRoute();
}
