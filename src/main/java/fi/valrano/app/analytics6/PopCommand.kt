/*
 * Pops the given view and hands data back through popWithResult only when data is non-null. A null
 * result falls back to a plain popView.
 */
package fi.valrano.app.analytics6

import fi.valrano.app.ui.navigation.Navigator

class PopCommand(val popViewType: Enum<*>, val data: Any?) : NavigationCommand() {
    override fun execute(navigator: Navigator) {
        if (data != null) {
            navigator.popWithResult(popViewType, data)
        } else {
            navigator.popView(popViewType)
        }
    }

    override fun toString(): String {
        return "POP(${popViewType})"
    }
}
