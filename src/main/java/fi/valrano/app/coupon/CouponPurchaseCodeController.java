/*
 * Runs the purchase-code screen of a coupon order on top of PurchaseCodeBase. onStart reads the
 * status, purchase code, coupon and handle from the CouponPurchaseCodeRoute. showOrder then binds
 * one item row, and updateViewModel sets the button text and title. The tri-state isOrderFetched()
 * decides whether resume, back and the button path cancel the order or only pop to
 * ScreenName.COUPON_PURCHASE_CODE. cancelCouponOrder enqueues the delete call and keeps its
 * CallTag in cancelRequest, which onStop and handleBack drop while it is pending. Failures show a
 * dialog tagged DIALOG_COUPON_ORDER_ERROR, and that dialog's result pops the screen.
 */
package fi.valrano.app.coupon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableField;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.CouponPurchaseCodeRoute;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.buildorder.PurchaseCodeBase;
import fi.valrano.app.delivery.GetOrderStatusResponse;
import fi.valrano.app.domain.model.coupon.CouponConfiguration;
import fi.valrano.app.domain.model.coupon.CouponProduct;
import fi.valrano.app.domain.model.coupon.CouponProductCustomization;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.order.status.OrderStatusMapper;
import fi.valrano.app.orderdisplay.OrderInfo;
import fi.valrano.app.orderdisplay.PaymentType;
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.screens.BackHandler;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CommonExtensionsKt;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.QrShareController;
import fi.valrano.app.util2.StringUtils;
import fi.valrano.app.util2.ValueMapper;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Purchase-code screen for a coupon order: shows the coupon and its customizations and lets an
 * order not yet delivered be cancelled through the coupon order delete call.
 */
public final class CouponPurchaseCodeController extends PurchaseCodeBase implements BackHandler, DialogInfo.DialogResultListener {

    /**
     * Receives the coupon-used hint and the selection event from onStateChanged.
     */
    public final AnalyticsEventSink analytics;

    /**
     * Holds the coupon's default product, set in onStart only when the route carries a coupon, and
     * exposed through getItemsObservable.
     */
    public final ObservableField itemsObservable = new ObservableField();

    /**
     * Replaced from the route on every start and may be null; every reader checks for null before
     * use.
     */
    public CouponConfiguration coupon;
    /**
     * Order handle from the route; cancelCouponOrder returns early when it is null.
     */
    public String couponHandle;

    /**
     * Tag of the last enqueued delete call; only cancelPendingRequest sets it back to null.
     */
    public CallTag cancelRequest;

    public CouponPurchaseCodeController(ScreenProvider screenProvider, UserInformationCache userInfoCache,
                                      LevelNameFormatter levelNameFormatter, MapsNavigator mapsNavigator,
                                      QrShareController qrShareController, AnalyticsEventSink analytics) {
        super(screenProvider, userInfoCache, levelNameFormatter, mapsNavigator, qrShareController);
        this.analytics = analytics;
    }

    @Override
    public boolean isPickupAvailable() {
        // Returns true for every coupon order, whatever its status.
        return true;
    }

    @Override
    public void onStop() {
        // Drops an unfinished cancel request so its callback cannot reach a stopped screen; this
        // runs before the superclass stops.
        cancelPendingRequest("onDestroy: ignoring ongoing coupon purchase cancel.");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start reloads status, code, coupon and handle from the route, so state set on an
        // earlier start is replaced.
        setState(((CouponPurchaseCodeRoute) getTransition()).getOrderStatus(), null);
        setPurchaseCode(((CouponPurchaseCodeRoute) getTransition()).getPurchaseCode());
        coupon = ((CouponPurchaseCodeRoute) getTransition()).getCouponConfiguration();
        couponHandle = ((CouponPurchaseCodeRoute) getTransition()).getOrderHandle();
        final IOrderStatus orderStatus = getOrderStatus();
        logger.debug("{}, {}, {}", couponHandle,
            coupon == null ? "<coupon missing>" : coupon,
            orderStatus == null ? "<orderStatus missing>" : orderStatus);

        // The OrderInfo is built even when couponHandle is null.
        setOrderHandle(new OrderInfo(couponHandle));

        // With no coupon in the route the items observable keeps its previous value.
        if (coupon != null) {
            final CouponProduct couponProduct = coupon.getCoupon().getDefaultProduct();
            itemsObservable.set(couponProduct);
        }
    }

    @Override
    public boolean onDialogResult(String tag, DialogInfo.ButtonType type, Object extra) {
        // Only the coupon error dialog navigates; every dialog result is reported as consumed.
        if (NullSafe.equalsNullSafe(tag, DIALOG_COUPON_ORDER_ERROR)) {
            popToPurchaseCode();
        }
        return true;
    }

    @Override
    public void onResumeHook() {
        // isOrderFetched() is true when the current status reports not delivered; in that case
        // resuming starts a cancel with dialogs, otherwise the screen pops.
        if (NullSafe.isTrue(isOrderFetched())) {
            logger.info("Cancelling order");
            cancelCouponOrder(false);
        } else {
            logger.debug("Fetched order. Popping view.");
            popToPurchaseCode();
        }
    }

    @Override
    public void showOrder(@NonNull OrderInfo orderInfo) {
        super.showOrder(orderInfo);
        // The row list is replaced with a single row, not appended to, so repeated showOrder calls
        // leave exactly one row.
        bindItems(getViewModel());
        updateViewModel();
    }

    @Override
    public void onStateChanged(@Nullable IOrderStatus orderStatus, @Nullable IOrderStatus previousStatus,
                               @Nullable PurchaseCodeBase.OrderError errorCategory,
                               @Nullable PurchaseCodeBase.OrderError previousErrorCategory) {
        super.onStateChanged(orderStatus, previousStatus, errorCategory, previousErrorCategory);

        // Tracked only when handle, coupon and status are all known and the order is not open, so
        // a status update with a missing route value sends no event.
        if (couponHandle != null && coupon != null && orderStatus != null && !isOrderOpen()) {
            // this coupon has been opened for viewing (i.e. it is being used)
            analytics.showHint("Coupon used view");
            // No guard stops repeats, so every qualifying status update of a non-open order sends
            // the event again.
            analytics.onCouponSelected(couponHandle, coupon);
        }
    }

    @Override
    public void updateViewModel() {
        super.updateViewModel();

        final @StringRes int buttonTextRes;
        // The button text is set only in these two branches; a state matching neither leaves the
        // previous text in place.
        if (NullSafe.isTrue(isOrderFetched())) {
            buttonTextRes = R.string.generic_cancel;
            setPrimaryButtonText(getText(buttonTextRes));
        } else if (NullSafe.isFalse(isOrderFetched())) {
            buttonTextRes = R.string.generic_done;
            setPrimaryButtonText(getText(buttonTextRes));
        }

        final ObservableField torderTitle2 = getViewModel().getTitle();
        if (coupon != null) {
            torderTitle2.set(coupon.getCoupon().getName());
        } else {
            // An empty title rather than a stale one when the route has no coupon.
            torderTitle2.set("");
        }
    }

    @Override
    public IOrderStatus resolveStatus(@NonNull GetOrderStatusResponse response, @Nullable PaymentType paymentType) {
        // The status comes from OrderStatusMapper using the response and a payment type that may
        // be null.
        return OrderStatusMapper.createStatus(response, paymentType);
    }

    @Override
    public boolean handleBack() {
        // Runs first so the earlier request is dropped and the cancel started below is not the one
        // discarded.
        cancelPendingRequest("onBackPressed: ignoring ongoing coupon purchase cancel.");

        // canceling becomes true only for an undelivered status; a delivered status or no status
        // skips the cancel and only pops.
        boolean canceling = false;
        if (NullSafe.isTrue(isOrderFetched())) {
            canceling = true;
        }
        if (canceling) {
            logger.debug("Cancelling coupon purchase silently.");
            // Silent: no busy indicator, no dialogs and no pop from the callback, because this
            // method pops right away.
            cancelCouponOrder(true);
        }
        // Pops whether or not a cancel was started, and returns true so the back press counts as
        // handled.
        popToPurchaseCode();
        return true;
    }

    /**
     * Sends the delete call for couponHandle. Non-silent calls show the busy state, show an error
     * dialog on failure and pop on success; silent calls only log.
     */
    public final void cancelCouponOrder(final boolean silent) {
        final MiscApi retroMiscApi = requestFactory.getUserInfo();
        // Without a handle no request can be addressed; the early return shows nothing, even when
        // not silent.
        if (couponHandle == null) {
            logger.error("Handle missing");
            return;
        }

        // A status that matches isFalse() stops the call before any request is sent; the dialog
        // appears only when not silent.
        if (NullSafe.isFalse(isOrderFetched())) {
            logger.warn("Trying to cancel fetched coupon {} / {}.", couponHandle, getOrderStatus());
            if (!silent) {
                showErrorDialog(R.string.coupons_error_could_not_cancel_fetched);
            }
            return;
        }

        // Reached when the status is absent or undelivered. A null status passes the check above,
        // so the delete call is still sent. The string resource given here is the callback's
        // default error text.
        final RetrofitCallback<Void> callback = new ServiceCallback<Void>(getSessionManager(), null, R.string.coupons_error_could_not_cancel) {
            @Override
            public boolean handleNotFound(NetworkException exception) {
                // A not-found reply only logs here: no dialog and no pop, even for a non-silent
                // call.
                logger.error("Failed to found coupon order with handle {}: {}", couponHandle, exception.getMessage());
                return true;
            }

            @Override
            public void onResult(Void result) {
                // Routes success through onCancelled, which pops only for non-silent calls.
                onCancelled(result);
            }

            @Override
            public void logWarning(int cause, NetworkException exception) {
                // Failures are always logged, and a dialog is shown only for non-silent calls.
                logger.error("Failed to cancel coupon purchase with handle {}: {}, {}", couponHandle, cause, exception.getMessage());
                if (!silent) {
                    showCancelErrorDialog(R.string.coupons_error_could_not_cancel);
                }
            }

            public void onCancelled(Void result) {
                logger.info("Successfully cancelled coupon order for handle {}", couponHandle);
                if (!silent) {
                    popToPurchaseCode();
                }
            }
        };

        // Only non-silent calls drive the busy tracker, which the callback is attached to.
        if (!silent) {
            // The navigator serves as the busy tracker; the callback is attached before the
            // counter is increased.
            final BusyTracker busyTracker = getNavigator();
            callback.attach(busyTracker, this);
            busyTracker.increase(this);
        }

        // Kept so cancelPendingRequest() can drop it while it is still pending.
        cancelRequest = lifecycleHelper.enqueue(retroMiscApi.deleteCouponOrder(couponHandle), callback);
    }

    /**
     * Called from onStop and handleBack; debugMessage is logged only when a pending call is
     * actually dropped.
     */
    public final void cancelPendingRequest(String debugMessage) {
        // The field is cleared only when a pending call was cancelled; a finished request stays
        // referenced until it is replaced.
        if (cancelRequest != null && lifecycleHelper.isPending(cancelRequest)) {
            logger.debug(debugMessage);
            lifecycleHelper.cancelQuietly(cancelRequest);
            cancelRequest = null;
        }
    }

    public final void setPrimaryButtonText(String text) {
        getViewModel().getActionText().set(text);
    }

    /**
     * Tri-state: null when no status exists yet, otherwise the inverse of the status's delivered flag.
     */
    public final Boolean isOrderFetched() {
        // Example: a status whose isDelivered() is false gives true, a delivered one gives false,
        // and no status gives null.
        return getOrderStatus() != null
            ? !getOrderStatus().isDelivered()
            : null;
    }

    @Override
    public CouponPurchaseCodeRoute createTransition(BundleReader source) {
        // onStart casts getTransition() to this route type to read its values.
        return new CouponPurchaseCodeRoute(source);
    }

    public final void popToPurchaseCode() {
        // Shared exit for back, resume, a successful non-silent cancel and the error dialog's
        // result.
        navigator.popView(ScreenName.COUPON_PURCHASE_CODE);
    }

    /**
     * Publishes one row for the coupon, with customization lines joined by newlines, or a null
     * list when the coupon is missing.
     */
    public final void bindItems(PurchaseCodeViewModel viewModel) {
        List<PurchaseCodeOrderItemViewModel> items = null;
        if (coupon != null) {
            final CouponProduct couponProduct = coupon.getCoupon().getDefaultProduct();
            // Each sorted customization is cast to Customization and turned into one text line; a
            // null element yields null.
            final ValueMapper mapper = cuz -> customizationText(couponProduct, (CouponConfiguration.Customization) cuz);
            // Example: customizations producing the lines "A" and "B" give the detail text "A\nB"
            // in the single row.
            items = Collections.singletonList(new PurchaseCodeOrderItemViewModel(
                coupon, StringUtils.joinMapped("\n", coupon.getSortedCustomizations(), mapper)));
            viewModel.getOrderItems().set(items);
        } else {
            logger.error("Coupon missing!");
            viewModel.getOrderItems().set(items);
        }
    }

    @Nullable
    public final String customizationText(CouponProduct couponProduct, @Nullable CouponConfiguration.Customization cuz) {
        // A null customization produces null text.
        if (cuz != null) {
            final ProductId modId = cuz.getProductId();
            // Unboxed by BigDecimal.valueOf below, so a null count fails there.
            final Integer count = cuz.getCount();
            // The customization is looked up by product id in the coupon's default product only.
            final CouponProductCustomization couponProdMod = couponProduct.findCustomization(modId);
            if (couponProdMod != null) {
                // count selects the plural form and is also the last format argument. The line
                // price is the unit price times count, e.g. 0.50 × 3 = 1.50.
                return CommonExtensionsKt.getPluralOrString(getResources(),
                    R.plurals.purchase_code_details_coupon_details_customization, R.string.purchase_code_details_coupon_details_customization_single,
                    count, couponProdMod.getName(),
                    couponProdMod.getPrice().times(BigDecimal.valueOf(count)).formatWithFlag(true), count);
            } else {
                // Assert.failFormatted is the only handling for an id not found in the product; if
                // it returns, the method falls through to null.
                Assert.failFormatted("A non-existing product %s was customized", modId);
            }
        }
        return null;
    }

    public ObservableField getItemsObservable() {
        return itemsObservable;
    }

    public final void showErrorDialog(@StringRes int messageRes) {
        // The tag routes the closing click to onDialogResult, which pops to the purchase code
        // screen.
        final DialogInfo dialog = DialogInfo.builderWithResId(DIALOG_COUPON_ORDER_ERROR, messageRes)
            .setTitleResId(R.string.generic_errorDlg_title)
            .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true).build();

        // Shown through the base navigator; the dialog has a single positive button.
        navigator.showDialog(dialog);
    }

    public final void showCancelErrorDialog(@StringRes int errorRes) {
        // A zero resource id falls back to the generic could-not-cancel text.
        final int actualErrorRes = NullSafe.firstNonZero(errorRes, R.string.coupons_error_could_not_cancel);
        // Logs the resolved text, so the log shows the fallback message when a zero id was passed.
        logger.error("{}. Popping view on dialog close.", getText(actualErrorRes));
        showErrorDialog(actualErrorRes);
    }

    /**
     * Shared by showErrorDialog and onDialogResult; a dialog with any other tag does not pop the
     * screen.
     */
    private static final String DIALOG_COUPON_ORDER_ERROR = "COUPON_ORDER_ERROR";

}
