/*
 * Locks the navigator's top entry for the given view type through setTopEntryLocked; toString
 * labels it SET_POP_THROUGH.
 */
package fi.valrano.app.analytics6

import fi.valrano.app.ui.navigation.Navigator

class SetPopThroughCommand(val popViewType: Enum<*>) : NavigationCommand() {
    override fun execute(navigator: Navigator) {
        navigator.setTopEntryLocked(popViewType)
    }

    override fun toString(): String {
        return "SET_POP_THROUGH(${popViewType})"
    }
}
