/*
 * Assigns the given PaymentCardNameController to the dialog's presenter field, which getController
 * then returns.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.PaymentCardNameController;

public abstract class PaymentCardNameDialogInjector {

    public static void injectPresenter(PaymentCardNameDialog dialog, PaymentCardNameController presenter){
        dialog.presenter = presenter;
    }
}
