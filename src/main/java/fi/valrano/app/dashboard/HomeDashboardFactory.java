/*
 * Builds a DashboardController from the home dashboard's dependencies through a single static
 * method. That method takes the context, screen and message-center view models, the six dashboard
 * items, analytics, configuration, marketing notifications, preferences and the review prompt.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import dagger.internal.Factory;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.MarketingNotificationManager;
import fi.valrano.app.messages.MessageCenterViewModel2;
import fi.valrano.app.review.AppReviewPrompt;
import fi.valrano.app.util2.SharedPrefs;

public abstract class HomeDashboardFactory implements Factory {
    /**
     * Arguments go to the DashboardController constructor unchanged and in the same order. Since
     * several parameters are dashboard items of different types, a change to either parameter list
     * must keep the two aligned, or the code stops compiling or items end up in the wrong slots.
     */
    public static DashboardController create(Context context,
                                ScreenProvider screenProvider,
                                MessageCenterViewModel2 messageCenterViewModel2,
                                ClubInfoDashboardItem selectClubInfo,
                                RestaurantsDashboardItem nearestRestaurant,
                                CouponsDashboardItem coupons,
                                CampaignsDashboardItem campaigns,
                                BannerDashboardItem banners,
                                AnalyticsEventSink eventSink,
                                ConfigRepository configRepository,
                                MarketingNotificationManager marketingNotificationManager,
                                SharedPrefs sharedPrefs,
                                AppReviewPrompt appReviewPrompt,
                                GiftCardDashboardItem giftCardItem,
                                HesekauppaDashboardItem shopItem) {

        // A new controller is built on every call; nothing is cached here.
        return new DashboardController(context,
                                        screenProvider,
                                        messageCenterViewModel2,
                                        selectClubInfo,
                                        nearestRestaurant,
                                        coupons,
                                        campaigns,
                                        banners,
                                        eventSink,
                                        configRepository,
                                        marketingNotificationManager,
                                        sharedPrefs,
                                        appReviewPrompt,
                                        giftCardItem,
                                        shopItem);

    }
}
