/*
 * Shows a dialog through the navigator, using addDialog when state loss is allowed and showDialog
 * otherwise. toString gives, for example, "DLG_ALLOW_STATE_LOSS(tag)".
 */
package fi.valrano.app.analytics6

import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator

class DialogCommand(val dialogInfo: DialogInfo, val allowStateLoss: Boolean = false) : NavigationCommand() {
    override fun execute(navigator: Navigator) {
        if (allowStateLoss) {
            navigator.addDialog(dialogInfo)
        } else {
            navigator.showDialog(dialogInfo)
        }
    }

    override fun toString(): String {
        return "DLG${if (allowStateLoss) "_ALLOW_STATE_LOSS" else ""}(${dialogInfo.tag})"
    }
}
