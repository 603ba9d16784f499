/*
 * Callback that receives a Transition when navigation is requested.
 */
package fi.valrano.app.items;

import fi.valrano.app.ui.navigation.Transition;

public interface NavigationListener {

    void onNavigate(Transition transition);
}
