/*
 * Declares service accessors together with inject methods for ordering, pickup, purchase-code,
 * bonus-perk and payment-method fragments.
 * PurchaseConfirmationComponentFactory.DependenciesBuilder takes an instance, and
 * PurchaseConfirmationComponentImpl wraps each accessor in its own Provider, so each value is
 * fetched only when a factory asks for it.
 */
package fi.valrano.app.di;

import android.content.Context;

import fi.valrano.app.additionalsales.AdditionalSalesFragment2;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.buildorder2.ChangeProductChildFragment2;
import fi.valrano.app.buildorder2.ChangeProductSpecifierFragment2;
import fi.valrano.app.buildorder2.PurchaseBuildOrderFragment2;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.cards.PaymentMethodListFragment;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.items.ProductConfigFragment;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.perks.BonusPerkConfigurationFragment;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionFragment;
import fi.valrano.app.purchase.pickup.PickupTimeFragment;
import fi.valrano.app.screens.CouponPurchaseCodeFragment;
import fi.valrano.app.screens.PurchaseCodeFragment;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.spices.SelectSpicesFragment;

/**
 * Every accessor below is read by a provider in PurchaseConfirmationComponentImpl. Changing a
 * return type or removing one breaks that component, and productImageLoader() is used directly for the
 * navigator.
 */
public interface ApplicationDependencies {

    /**
     * create() takes no arguments, so the implementation must already hold every service that
     * these accessors return.
     */
    interface Factory {

        ApplicationDependencies create();
    }

    /**
     * Six plain inject overloads are picked by the argument's static type. The other fragments use
     * their own method names, such as injectPickup.
     */
    void inject(ProductConfigFragment injector);

    void inject(ChangeProductSpecifierFragment2 factory);

    void inject(ChangeProductChildFragment2 factory);

    void injectSelectSpices(SelectSpicesFragment factory);

    void inject(AdditionalSalesFragment2 fragment);

    void inject(PurchaseBuildOrderFragment2 injector);

    void inject(CouponPurchaseCodeFragment head);

    void injectPickup(PickupTimeFragment holder);

    void injectPurchaseCode(PurchaseCodeFragment factory);

    void injectBonusPerk(BonusPerkSelectionFragment head);

    void injectBonusPerkConfigurationFragment(BonusPerkConfigurationFragment head);

    void injectPaymentMethodList(PaymentMethodListFragment component);

    AnalyticsEventSink analyticsEventSink();

    /**
     * StorageManagerProvider forwards this to CreateOrderSummaryFactory, CreateCheckoutFactory,
     * ConfirmationPresenterFactory and ConfirmationViewModelFactory, so a null here fails any of
     * them with NullPointerException.
     */
    CreateOrderUseCase createOrderUseCase();

    Context context();

    ProductImageLoader productImageLoader();

    GooglePayGateway googlePayGateway();

    org.greenrobot.eventbus.EventBus eventBus();

    BusyTracker busyTracker();

    ScreenProvider screenProvider();

    UserInformationCache userInformationCache();

    SessionContext sessionContext();

    /**
     * This returns the buildorder2 ScreenProvider, a different type from the analytics6
     * ScreenProvider that screenProvider() returns. BuildOrderManagerProvider reads this one and
     * HttpClientProvider reads the other, so swapping their return types breaks compilation of
     * both.
     */
    fi.valrano.app.buildorder2.ScreenProvider buildOrderManager();
}
