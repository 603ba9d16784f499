/*
 * Shows a banner that summarises the user's latest orders. load calls
 * OrdersPresenter.fetchLatestOrder, and its callback either fills the banner through showOrders or
 * empties it through clearOrders. The stored orders list then decides whether the banner shows in
 * shouldShow and where a tap leads in onConfirm. One order opens its purchase code, several open
 * the order list, and no list yet requests another update. The banner is eligible only once both
 * the session and network readiness events are set.
 */
package fi.valrano.app.banner2;

import android.content.Context;
import android.content.res.Resources;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.domain.model.order.CreatedOrder;
import fi.valrano.app.image.OrdersPresenter;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.purchasecode.PurchaseCodeDestination;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.OrderListTransition;
import fi.valrano.app.util2.CommonExtensionsKt;

import java.util.List;

public class OrdersBanner extends BaseBanner {

    public final Context context;
    public final Navigator navigator;
    public final OrdersPresenter orderRepository;

    /**
     * Null means no fetched list is held, either before the first success or after clearOrders; an
     * empty list means the fetch succeeded with no orders.
     */
    public List<OrderInfo> orders = null;

    public OrdersBanner(
            Context context,
            ScreenProvider screenProvider,
            OrdersPresenter orderRepository
    ) {
        super();
        this.context = context;
        this.navigator = screenProvider.getRoute();
        this.orderRepository = orderRepository;
    }

    @Override
    public boolean isEligible(EventReadiness eventReadiness) {
        return eventReadiness.get(ReadinessEvent.SESSION) && eventReadiness.get(ReadinessEvent.NETWORK);
    }

    /**
     * Runs on fetch error and on cancel; with orders back to null, a later tap requests an update
     * instead of navigating.
     */
    public final void clearOrders() {
        this.orders = null;
        showLoadError(null, null, context);
    }

    public final void showOrders(List<OrderInfo> orders) {
        this.orders = orders;
        setBackgroundRes(R.drawable.banner_item_bg);
        setIconRes(R.drawable.ic_shopcart);

        Resources resources = context.getResources();
        // Precondition: orders is non-null. Its size both picks the plural form and fills the
        // title's format argument.
        final int orderCount = this.orders.size();

        String title = null;
        String subtitle = null;

        // With zero orders the title and subtitle stay null, and shouldShow hides the banner
        // because the list is empty.
        if (orderCount > 0) {
            title = CommonExtensionsKt.getPluralOrString(
                    resources, R.plurals.notification_purchase_title, R.string.notification_purchase_title_single, orderCount, orderCount
            );
            // Example: 1 order uses the single-purchase description, while 3 orders use the
            // multiple-products subtitle.
            subtitle = orderCount == 1
                    ? context.getString(R.string.notification_purchase_description)
                    : context.getString(R.string.notification_orders_subtitle_multiple_products);
        }

        setTitle(title);
        setSubtitle(subtitle);
        complete();
    }

    @Override
    public boolean shouldShow() {
        // Shown only after the update completed, and then only when the held list is absent or
        // non-empty; a null list does not hide the banner by itself.
        return getLoadState() == LoadState.UPDATE_COMPLETED && (orders == null || orders.size() > 0);
    }

    @Override
    public void onConfirm() {
        logger.debug("OrdersBanner was just clicked!");

        if (this.orders != null) {
            // A single non-null order goes straight to its purchase code. A single null entry, or
            // any other list size, falls through to the order list.
            if (this.orders.size() == 1 && this.orders.get(0) != null) {
                final OrderInfo order = this.orders.get(0);
                navigator.navigate(PurchaseCodeDestination.forOrder(new CreatedOrder(order)));
            } else {
                navigator.navigate(new OrderListTransition(true));
            }

        } else
            requestUpdate();
    }

    @Override
    public void load() {
        orderRepository.fetchLatestOrder(new OrdersPresenter.LatestOrderCallback() {
            @Override
            public void onSuccess(List<OrderInfo> orders) {
                showOrders(orders);
            }

            @Override
            public void onError() {
                clearOrders();
            }

            @Override
            public void onCancel() {
                // Cancellation is handled exactly like a failure, so the banner is cleared either
                // way.
                onError();
            }
        });
    }
}
