/*
 * Static helpers that set the notification presenter and the event logger fields of a purchase
 * code fragment, one field per method, each replacing any earlier value.
 */
package fi.valrano.app.screens;

import fi.valrano.app.busy2.EventLogger;

public abstract class FragmentInjector {
    public static void injectPaymentPresenter(PurchaseCodeBaseFragment<?> fragment, NotificationPresenter notificationPresenter) {
        fragment.paymentPresenter = notificationPresenter;
    }

    public static void injectReceiptPrinter(PurchaseCodeBaseFragment<?> fragment, EventLogger receiptPrinter) {
        fragment.receiptPrinter = receiptPrinter;
    }
}
