/*
 * Pops the back stack down to popViewType through popUntil, or clears the whole stack through
 * popAll when the type is null.
 */
package fi.valrano.app.analytics6

import fi.valrano.app.ui.navigation.Navigator

class PopAllCommand(val popViewType: Enum<*>?) : NavigationCommand() {
    override fun execute(navigator: Navigator) {
        if (popViewType != null) {
            navigator.popUntil(popViewType)
        } else {
            navigator.popAll()
        }
    }

    override fun toString(): String {
        return "POP_ALL(${popViewType})"
    }
}
