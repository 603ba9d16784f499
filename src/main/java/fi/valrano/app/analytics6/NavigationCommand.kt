/*
 * Defines navigation commands, each of which applies one action to a Navigator through execute.
 * The Factory companion builds them with @JvmStatic, so Java callers can write
 * NavigationCommand.pop(...) directly. popAll and popAllTo both build PopAllCommand and differ
 * only by a null target. dialog and dialogAllowStateLoss both build DialogCommand.
 */
package fi.valrano.app.analytics6

import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition

/**
 * Because the class is sealed, a when over commands can be exhaustive without an else branch.
 */
sealed class NavigationCommand {
    abstract fun execute(navigator: Navigator)

    companion object Factory {
        @JvmStatic
        fun transition(transition: Transition): NavigationCommand {
            return TransitionCommand(transition)
        }

        @JvmStatic
        fun transitionFrom(expectedCurrentView: Enum<*>, transition: Transition): NavigationCommand {
            return TransitionCommand(transition, expectedCurrentView)
        }

        @JvmStatic
        fun pop(viewType: Enum<*>, data: Any?): NavigationCommand {
            return PopCommand(viewType, data)
        }

        @JvmStatic
        fun popAllTo(viewType: Enum<*>): NavigationCommand {
            return PopAllCommand(viewType)
        }

        @JvmStatic
        fun popAll(): NavigationCommand {
            return PopAllCommand(null)
        }

        @JvmStatic
        fun setPopThrough(viewType: Enum<*>): NavigationCommand {
            return SetPopThroughCommand(viewType)
        }

        @JvmStatic
        fun dialog(dialogInfo: DialogInfo): NavigationCommand {
            return DialogCommand(dialogInfo)
        }

        @JvmStatic
        fun dialogAllowStateLoss(dialogInfo: DialogInfo): NavigationCommand {
            return DialogCommand(dialogInfo, true)
        }
    }
}
