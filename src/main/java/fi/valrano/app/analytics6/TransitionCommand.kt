/*
 * Navigates unconditionally when expectedCurrentView is null, and otherwise only through
 * navigateIfCurrent with that view. toString renders a guarded transition as "CURRENT -> TARGET"
 * and an unguarded one as just "TARGET".
 */
package fi.valrano.app.analytics6

import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition

class TransitionCommand(val transition: Transition, val expectedCurrentView: Enum<*>? = null) : NavigationCommand() {
    override fun execute(navigator: Navigator) {
        val c = expectedCurrentView
        if (c == null) {
            navigator.navigate(transition)
        } else {
            navigator.navigateIfCurrent(c, transition)
        }
    }

    override fun toString(): String {
        return expectedCurrentView.let {
            if (it == null) "${transition.viewType}" else "$it -> ${transition.viewType}"
        }
    }
}
