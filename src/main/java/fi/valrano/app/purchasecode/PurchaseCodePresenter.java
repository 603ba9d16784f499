/*
 * Drives the purchase code screen. It takes the order from the transition or fetches it by handle,
 * pushes the code, status and order details into the base class, and fills the view model with
 * order item rows. onStart reads the transition and starts observing the session. checkSession
 * then picks one of three paths: show the carried order, load one by handle, or set a not-found
 * error. The newPurchase flag from the transition decides navigation: a fresh purchase pops back
 * to the dashboard, otherwise only this view is popped.
 */
package fi.valrano.app.purchasecode;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.buildorder.PurchaseCodeBase;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.catalog.MembershipType;
import fi.valrano.app.domain.model.order.CreatedOrder;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.image.OrdersPresenter;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.orderdisplay.ProductLabels;
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.purchase.spices.Spices;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.screens.BackHandler;
import fi.valrano.app.spices.SpiceListFormatter;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.QrShareController;
import fi.valrano.app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseCodePresenter extends PurchaseCodeBase implements BackHandler {
  /**
   * Used only by loadOrderByHandle, to fetch the order when the transition carries no order.
   */
  public final OrdersPresenter orderSource;
  /**
   * Set from the transition in onStart, replaced after a successful fetch and cleared to null on
   * fetch errors.
   */
  public CreatedOrder createdOrder;
  public String orderHandle;
  /**
   * Copied from the transition in onStart and returned by isPickupAvailable.
   */
  public boolean newPurchase;

  public PurchaseCodePresenter(
      ScreenProvider screenProvider,
      UserInformationCache cache,
      LevelNameFormatter levelNameFormatter,
      OrdersPresenter orderSource,
      MapsNavigator navigator,
      QrShareController qrShareController
  ) {
    super(screenProvider, cache, levelNameFormatter, navigator, qrShareController);

    this.orderSource = orderSource;
  }

  /**
   * Builds rows in three groups: ordered products, then at most one spice row, then bonus perks.
   * mergeViewModels then combines them into the returned list.
   */
  public static List<PurchaseCodeOrderItemViewModel> buildOrderItems(CreatedOrder createdOrder, Context context) {
    ProductLabels labels = new ProductLabels(context);
    // The capacity covers products plus perks; the optional spice row may grow the list by one.
    List<PurchaseCodeOrderItemViewModel> productViews = new ArrayList<>(createdOrder.getOrderProducts().size() + createdOrder.getBonusPerks().size());

    for (OrderProduct orderProduct: createdOrder.getOrderProducts()) {
      // Labels use "EUR" when the order's currency is null.
      String label = labels.getLabel(orderProduct, NullSafe.firstNonNull(createdOrder.getTotalPurchaseSum().getCurrencyCode(), "EUR"));

      productViews.add(new PurchaseCodeOrderItemViewModel(
          orderProduct,
          label,
          orderProduct.getVersion()));
    }

    // All spices become a single row named after the spice product, with the formatted spice list
    // as its label.
    if (Spices.hasSpices(createdOrder.getSpices()) && createdOrder.getSpices() != null) {
      String listOfSpices = new SpiceListFormatter(context).formatSpices(createdOrder.getSpices().getSpices());

      productViews.add(PurchaseCodeOrderItemViewModel.fromName(
          createdOrder.getSpices().getSpiceProductName(),
          listOfSpices,
          createdOrder.getTotalPurchaseSum().getCurrencyCode()));
    }

    // Perk labels use the same EUR fallback as product labels, while the row itself receives the
    // order's currency code as it stands.
    for (OrderProduct bonusProduct : createdOrder.getBonusPerks()) {
      productViews.add(PurchaseCodeOrderItemViewModel.fromProduct(
          bonusProduct,
          labels.getLabel(bonusProduct, NullSafe.firstNonNull(createdOrder.getTotalPurchaseSum().getCurrencyCode(), "EUR")),
          createdOrder.getTotalPurchaseSum().getCurrencyCode()));
    }

    return PurchaseCodeOrderItemViewModel.mergeViewModels(productViews);
  }

  /**
   * Starts an asynchronous fetch for the handle. The callback either wraps the result in a
   * CreatedOrder and populates the screen, or shows a dialog and clears the order with an error
   * state.
   */
  public final void loadOrderByHandle(String handle) {
    OrdersPresenter.ValidOrdersCallback callback = new OrdersPresenter.ValidOrdersCallback() {
      @Override
      public void onStarted() {
        navigator.showDialog(DialogInfo.internalError(R.string.purchase_order_info_handle_not_found));
        clearOrderWithError(OrderError.HANDLE_NOT_FOUND);
      }

      @Override
      public void onOrderLoaded(OrderInfo order) {
        handleOrder(order);
      }

      @Override
      public void onError() {
        navigator.showDialog(DialogInfo.internalError(R.string.generic_error_network));
        clearOrderWithError(OrderError.GENERIC_ERROR);
      }

      private void clearOrderWithError(PurchaseCodeBase.OrderError error) {
        // Clearing the order keeps getOrderCategory, getExtraInfo and bindViewModel from working
        // on an order that no longer applies.
        createdOrder = null;

        // Passes no status, only the error, to the base class.
        setState(null, error);
      }

      @Override
      public ErrorHandler getRequestHandle() {
        // Showing the errors ourselves
        return null;
      }

      private void handleOrder(OrderInfo order) {
        // Wraps the fetched OrderInfo so that the rest of the presenter works only with
        // CreatedOrder.
        createdOrder = new CreatedOrder(order);

        populateOrder(createdOrder);
      }
    };

    orderSource.fetchValidOrders(handle, callback, false, getNavigator());
  }

  @Override
  public MembershipType getOrderCategory() {
    // Null until an order is present; otherwise it is the order's bonus perk type.
    return createdOrder == null ? null : createdOrder.getBonusPerkType();
  }

  /**
   * Products get a pluralised description, with getVersion used both as the plural selector and as
   * the count argument beside the name. For example, a version of 2 selects the form for 2 and
   * formats 2 with the name. Perks contribute only their name.
   */
  public final ArrayList<String> buildItemDescriptions(List<OrderProduct> products, List<OrderProduct> perks) {
    ArrayList<String> descriptions = new ArrayList<>(products.size() + perks.size());

    for (OrderProduct p : products) {
      descriptions.add(getResources().getQuantityString(R.plurals.generic_productRowDescription_rootName, p.getVersion(), p.getVersion(), p.getName()));
    }

    for (OrderProduct p : perks) {
      descriptions.add(p.getName());
    }

    return descriptions;
  }

  @Override
  public CreatedOrder getCreatedOrder() {
    return createdOrder;
  }

  @Override
  public PurchaseCodeDestination createTransition(BundleReader reader) {
    return new PurchaseCodeDestination(reader);
  }

  public final void populateOrder(CreatedOrder order) {
    // The code is set first, and then the status. A status the base class already holds takes
    // precedence, and the order's own status is used only when getOrderStatus returns null.
    setPurchaseCode(order.getCode());
    IOrderStatus status = getOrderStatus();
    setState(status == null ? order.getOrderStatus() : status, null);

    // This OrderInfo is fully qualified because the model OrderInfo is imported under the same
    // simple name. The money amounts are unwrapped with orNull, so absent sums arrive as null.
    final fi.valrano.app.orderdisplay.OrderInfo orderInfo = new fi.valrano.app.orderdisplay.OrderInfo(
        order.getHandle(),
        order.getPaidInAdvance(),
        order.getRestaurantId(),
        order.getRestaurantName(),
        order.getRestaurantAddressStreet(),
        order.getRestaurantAddressCity(),
        order.getCreatedTime(),
        order.getPickupTime(),
        order.getActualDeliveryTime(),
        order.getDeliveryOptions(),
        order.getTotalPurchaseSum().orNull(),
        order.getPaidBonusSum().orNull(),
        order.getPaidPaymentCardSum().orNull(),
        order.getPaidApplePaySum().orNull(),
        order.getPaidGooglePaySum().orNull(),
        order.getReceiptNumber(),
        order.getHasSpecialProducts()
    );

    setOrderHandle(orderInfo);

    // Binds whatever view model the base class holds, cast to PurchaseCodeViewModel.
    bindViewModel((PurchaseCodeViewModel) getViewModel());
  }

  @Override
  public String getExtraInfo() {
    // Joins the item descriptions with locale-specific separators and strips soft hyphens; without
    // an order it returns an empty string.
    return createdOrder == null ? "" : StringUtils.removeSoftHyphens(StringUtils.joinWithLocalizedSeparators(
        buildItemDescriptions(createdOrder.getOrderProducts(), createdOrder.getBonusPerks()),
        getResources()));
  }

  public final void bindViewModel(PurchaseCodeViewModel model) {
    // The close button shows only for a new purchase, because isPickupAvailable returns
    // newPurchase.
    model.isCloseButtonVisible().set(isPickupAvailable());
    // The rows become null when there is no order.
    model.getOrderItems().set(createdOrder != null ? buildOrderItems(createdOrder, getContext()) : null);
  }

  @Override
  public boolean isPickupAvailable() {
    return newPurchase;
  }

  @Override
  public void onStart() {
    // Set before super.onStart runs, so anything it does through getCreatedOrder already sees the
    // transition's order.
    createdOrder = ((PurchaseCodeDestination) getTransition()).getOrder();

    super.onStart();

    // The handle and the flag are only assigned after super.onStart, so until then they keep their
    // earlier values (null and false on a fresh presenter).
    this.orderHandle = ((PurchaseCodeDestination) getTransition()).getHandle();
    newPurchase = ((PurchaseCodeDestination) getTransition()).isNewPurchase();

    logger.debug("order.handle: {}, handle: {}", createdOrder != null ? createdOrder.getHandle() : "<missing>", orderHandle);

    observeSession();
  }

  @Override
  public void checkSession() {
    super.checkSession();

    // A carried order is shown at once without a fetch. A bare handle triggers a fetch. With
    // neither, the screen is put into the HANDLE_NOT_FOUND state.
    if (createdOrder != null) {
      populateOrder(createdOrder);
    } else if (orderHandle != null) {
      loadOrderByHandle(orderHandle);
    } else {
      setState(null, OrderError.HANDLE_NOT_FOUND);
      Assert.fail("Received null order handle");
    }
  }

  @Override
  public void onResumeHook() {
    // Resuming always leaves this screen. A non-fresh order pops only the view of the transition's
    // screen type, while a fresh purchase pops the whole stack.
    if (!isPickupAvailable()) {
      navigator.popView((ScreenName) getTransition().viewType);
    } else {
      // Initial purchase, we must return to dashboard by popping everything
      logger.info("Popping back to the dashboard");
      navigator.popAll();
    }
  }

  @Override
  public boolean handleBack() {
    // Back is consumed only for a new purchase; returning false leaves the default back handling
    // to the caller.
    if (isPickupAvailable()) {
      logger.info("Popping back to the dashboard");
      navigator.popAll();
      return true;
    } else {
      return false;
    }
  }
}
