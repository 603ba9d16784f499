/*
 * Result that asks for an error dialog, with the generic error title as the default title.
 */
package fi.valrano.app.purchase.confirm

import fi.valrano.app.R

data class ShowErrorDialog(val title: Int = R.string.generic_errorDlg_title, val message: Int) :
    ConfirmationResult()
