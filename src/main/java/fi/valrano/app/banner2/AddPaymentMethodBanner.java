/*
 * A count-limited, dismissable banner asking the user to add a payment method. It is shown only
 * while the session is valid, and it is eligible only when both SESSION and NETWORK readiness are
 * set. Before completing, load asks the order checker whether the user has orders, and a positive
 * count marks the banner dismissed so it is not offered again. Confirming from the UI dismisses
 * the banner and navigates to the payment method list.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.cards.ListPaymentMethodsRoute;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;

public class AddPaymentMethodBanner extends CountLimitedBanner {
    public final SessionContext sessionState;
    public final Navigator navigator;
    public final OrderChecker dataLoader;

    public AddPaymentMethodBanner(
            final Context context,
            final ScreenProvider navProvider,
            final SessionContext sessionState,
            final OrderChecker dataLoader) {
        super(
                context,
                R.string.notification_addPaymentMethod_title,
                R.string.notification_addPaymentMethod_subtitle,
                R.drawable.ic_banner_add_payment_method,
                "add_payment_method");
        // The navigator is taken once from the screen provider at construction and reused on every
        // confirm.
        this.navigator = navProvider.getRoute();
        this.sessionState = sessionState;
        this.dataLoader = dataLoader;
        setDismissable(true);
    }

    @Override
    public boolean isEligible(final EventReadiness state) {
        return state.get(ReadinessEvent.SESSION)
                && state.get(ReadinessEvent.NETWORK);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        this.navigator.navigate(ListPaymentMethodsRoute.contentRoute());
    }

    @Override
    public void load() {
        if (shouldShow()) {
            // hasOrders returns whether a callback is still to come; when it returns false, the
            // check below completes at once so the manager is not left waiting.
            boolean orderCallPending = this.dataLoader.hasOrders(null, new OrderChecker.OrderRequestCallback() {
                public void onCountLoaded(final Integer count) {
                    if (count > 0) {
                        // Calling the superclass confirm directly persists the dismissed flag
                        // without the navigation done by this class's own onConfirm.
                        AddPaymentMethodBanner.super.onConfirm();
                    }
                    complete();
                }

                @Override
                public void onSuccess(final Object count) {
                    onCountLoaded((Integer) count);
                }

                @Override
                public void onError(final NetworkException e) {
                    complete();
                }
            });
            if (!orderCallPending) {
                complete();
            }
        } else {
            complete();
        }
    }

    @Override
    public boolean shouldShow() {
        return super.shouldShow()
                && this.sessionState.getSession().isValid();
    }

}
