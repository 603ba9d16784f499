/*
 * Coordinates order-status notification prompts for a screen that registers itself through
 * setDelegate. sendPendingToken asks the registrar to send any pending push token, and on success
 * the callback calls handlePromotion. handlePromotion may show the promotion dialog and otherwise
 * falls back to showDisabledNotice, which tracks an analytics event and tells the delegate when
 * order-status notifications are off. All these paths read the shared delegate, so setDelegate
 * must come first. openAppSettings is static and needs no instance.
 */
package fi.valrano.app.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.OrderStatusPromotionStore;
import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.app.ui.notifications.NotificationChannels;
import fi.valrano.app.util2.Assert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationPresenter {

    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    public final OrderStatusPromotionStore tokenStore;
    public final PushTokenRegistrar promotions;
    public final AnalyticsEventSink analytics;
    public final NotificationChannels notifications;

    public NotificationDelegate delegate;

    public NotificationPresenter(
            OrderStatusPromotionStore tokenStore,
            PushTokenRegistrar promotions,
            AnalyticsEventSink analytics,
            NotificationChannels notifications) {
        this.tokenStore = tokenStore;
        this.promotions = promotions;
        this.analytics = analytics;
        this.notifications = notifications;
    }

    public static void openAppSettings(Context ctx) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + ctx.getApplicationContext().getPackageName()));
        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity, such as the
        // application context.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(settingsIntent);
        } catch (ActivityNotFoundException p) {
            LoggerFactory.getLogger(NotificationPresenter.class.getSimpleName()).error("Failed to show application settings", p);
        }
    }

    /**
     * When user is false, nothing is sent and no prompt follows. showPromotion only reaches
     * handlePromotion once the send succeeds.
     */
    public void sendPendingToken(boolean user, boolean showPromotion){
        if (!user){
            return;
        }

        if (delegate == null){
            logger.warn("Missing delegate");
            return;
        }

        promotions.sendPendingTokenWithCallback(new PushTokenRegistrar.TokenCallback() {
            @Override
            public void onSuccess() {
                logger.debug("No pending token exist (anymore). Maybe showing the promotion.");
                handlePromotion(showPromotion);
            }

            @Override
            public void onFailure() {
                logger.error("Failed to send pending token to backend. Not showing the promotion or notice.");
            }
        });
    }

    public final void showDisabledNotice(){
        if (delegate == null){
            Assert.fail("Missing or non-attached delegate");
        } else if (!notifications.isOrderStatusEnabled()){
            // This branch only runs when order-status notifications are off; when they are on,
            // neither the event nor the delegate callback fires.
            analytics.trackEvent("Notification device status",
                    "disabled",
                    1L);
            delegate.onNotificationsDisabled();
        }
    }

    public final void handlePromotion(boolean user) {
        if (delegate == null){
            return;
        }

        // Trace: with user false, the dialog is skipped and showDisabledNotice runs. With user
        // true, the dialog is shown unless showIfNotActive returns false, and in that case the
        // notice is shown instead.
        if (!user ||
                !OrderStatusNotificationPromotionDialog.showIfNotActive(tokenStore, delegate.getChildFragmentManager())) {
            showDisabledNotice();
        }
    }

    public void setDelegate(NotificationDelegate delegate) {
        this.delegate = delegate;
    }

    public interface NotificationDelegate {

        /**
         * @return fragment manager of the shown fragment
         */
        FragmentManager getChildFragmentManager();

        void onNotificationsDisabled();
    }
}
