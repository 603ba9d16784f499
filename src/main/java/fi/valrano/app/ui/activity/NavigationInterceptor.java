/*
 * NavigationInterceptor filters MainActivity's navigation before handing it to the base delegate.
 * A strong-authentication confirmation is given to an order or gift card screen as the "scaResult"
 * dialog result. Auth-bound screens start AuthenticationActivity instead, a gift card redeem code
 * is handled on the gift cards screen, and the message center is blocked while isHesWallEnabled is
 * false. Transitions not stopped by a return reach super.navigate. popUntil and popAll also clear
 * the purchase component when the back stack leaves a purchase.
 */
package fi.valrano.app.ui.activity;

import android.widget.Toast;

import fi.valrano.app.R;
import fi.valrano.app.purchase.confirm.PurchaseConfirmScreen;
import fi.valrano.app.feature.gift_cards.GiftCardsPresenter;
import fi.valrano.app.giftcards2.GiftCardsViewRoute;
import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation;
import fi.valrano.app.purchase.sca.ConfirmationType;
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation;
import fi.valrano.app.purchase.sca.OrderConfirmation;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.CrashReporter;
import fi.valrano.app.util2.Either;

public class NavigationInterceptor extends BaseActivity.NavigationDelegate {

  /**
   * The activity whose session, settings, event bus and purchase component this delegate reads and
   * changes.
   */
  private final MainActivity mainActivity;

    @Override
    public void navigate(Transition transition) {
        // Confirmations require a session; without one the attempt is recorded and dropped. An
        // order or gift card confirmation is handed to the activity as the "scaResult" dialog
        // result when canNavigateTo reports the matching screen. Add-card confirmations, and
        // unmatched types after their exception is recorded, continue to super.navigate.
        if (transition.getViewType() == ScreenName.PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE && transition instanceof PurchaseConfirmScreen) {
            ConfirmationType type = ((PurchaseConfirmScreen)transition).getConfirmationType();
            if (!mainActivity.sessionState.getSession().isAuthenticated()) {
                CrashReporter.recordException(new IllegalStateException("failed to proceed with SCA confirmation: expected user to be authenticated"));
                return;
            } else if ((type instanceof OrderConfirmation && canNavigateTo(ScreenName.PURCHASE_ORDER_CONFIRMATION))
                  || (type instanceof GiftCardOrderConfirmation && canNavigateTo(ScreenName.BUY_GIFT_CARD_VIEW)))
            {
                mainActivity.onDialogResult("scaResult", DialogInfo.ButtonType.DISMISS, transition);
                return;
            } else if (type instanceof AddPaymentCardConfirmation) {
                // nothing to report; continues with the default navigation
            } else {
                CrashReporter.recordException(new IllegalStateException("no view present to handle confirmation: " + type));
            }
        } else if (
            !mainActivity.sessionState.getSession().isAuthenticated() &&
            (transition.getViewType() == ScreenName.CLUB_VIEW ||
                transition.getViewType() == ScreenName.USER_INFO_VIEW) ||
                transition.getViewType() == ScreenName.AUTHENTICATE_USER
        ) {
          // The condition reads as (not authenticated and CLUB_VIEW or USER_INFO_VIEW) or
          // AUTHENTICATE_USER, so AUTHENTICATE_USER starts authentication even with a session.
          // CLUB_VIEW uses the result launcher, USER_INFO_VIEW passes itself as the target, and
          // AUTHENTICATE_USER starts without a result.
          if (transition.getViewType() == ScreenName.CLUB_VIEW) {
              mainActivity.launchAuthentication(Either.left(Boolean.TRUE));
          } else if (transition.getViewType() == ScreenName.USER_INFO_VIEW) {
              mainActivity.launchAuthentication(Either.right((ScreenName) transition.getViewType()));
          } else {
              mainActivity.launchAuthentication(Either.left(Boolean.FALSE));
          }
          return;
        } else if (transition.getViewType() == ScreenName.GIFT_CARDS_VIEW) {
            // On a reachable gift cards screen the route's code is redeemed there without
            // navigating. That means posting an event when authenticated, or showing a dialog when
            // not; an empty code does nothing. If only the buy or details screen is reachable, a
            // toast is shown instead. In all other cases normal navigation follows.
            if (
                canNavigateTo(ScreenName.GIFT_CARDS_VIEW)
                    && transition instanceof GiftCardsViewRoute
            ) {
                final GiftCardsViewRoute route = (GiftCardsViewRoute) transition;
                if (!route.getCode().isEmpty()) {
                    if (mainActivity.sessionState.getSession().isAuthenticated()) {
                        // Send redeem code event
                        mainActivity.eventBus.post(
                            new GiftCardsPresenter.RedeemCodeEvent(route.getCode())
                        );
                    } else {
                        showDialog(
                            DialogInfo.internalMessage(R.string.gift_card_redeem_error_not_authenticated)
                        );
                    }
                }
                return;
            } else if (
                canNavigateTo(ScreenName.BUY_GIFT_CARD_VIEW)
                || canNavigateTo(ScreenName.GIFT_CARD_DETAILS_VIEW)
            ) {
                Toast.makeText(
                    mainActivity,
                    R.string.gift_card_redeem_error_navigation_state,
                    Toast.LENGTH_LONG
                ).show();
                return;
            }
        } else if (transition.getViewType() == ScreenName.MESSAGE_CENTER && !mainActivity.notificationSettings.isHesWallEnabled()) {
            showDialog(DialogInfo.internalError(R.string.generic_error_description_unable_to_handle_operation));
            return;
        }

        super.navigate(transition);
    }

    /**
     * Clears the purchase component when popping back to the build order screen.
     */
    public void popUntilScreen(ScreenName screen) {
        super.popUntil(screen);

        // The component is cleared after the pop.
        if (screen == ScreenName.PURCHASE_BUILD_ORDER) {
            mainActivity.clearPurchaseComponent();
        }
    }

    @Override
    public void popUntil(Enum screen) {
        popUntilScreen((ScreenName)screen);
    }

    @Override
    public void popAll() {
        // Checked before popping, while the purchase code screen can still be reached. Afterwards
        // the stack no longer shows it.
        boolean clearPurchase = canNavigateTo(ScreenName.PURCHASE_CODE);
        super.popAll();
        if (clearPurchase) {
            mainActivity.clearPurchaseComponent();
        }
    }

    public NavigationInterceptor(MainActivity activity) {
        // NavigationDelegate is an inner class of BaseActivity, so the qualified super call is
        // needed to bind it to this activity as its enclosing instance.
        activity.super();
        mainActivity = activity;
    }
}
