/*
 * Drives the order list screen: each session check fetches orders through the presenter into
 * OrderGroups, and the list rows are built only once the EnumFlagSet listener reports both the
 * orders and the restaurant-selection flags complete. While rows are built, open prepaid orders
 * are collected into nextRound, copied into pendingHandles and then polled from the server one
 * handle at a time; each response rewrites that row's status text and drops finished orders from
 * nextRound. When a round drains, the still-open handles are queued again and the next round is
 * posted on the main-thread handler after the refresh interval. loadOrders and onDestroy clear
 * both sets and every posted callback so no old round keeps running. Dialog results either pop the
 * view or send an order handle to the presenter and reload.
 */
package fi.valrano.app.coupon

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.delivery.GetOrderStatusResponse
import fi.valrano.app.domain.model.order.CreatedOrder
import fi.valrano.app.domain.model.order.status.IOrderStatus
import fi.valrano.app.favourite2.CreateFavouriteOrderDialog
import fi.valrano.app.image.OrdersPresenter
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.base.BaseViewModel
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.order.status.OrderStatusMapper
import fi.valrano.app.orderdetails.OrderDetailsBinder
import fi.valrano.app.orderdisplay.OrderGroups
import fi.valrano.app.orderdisplay.OrderInfo
import fi.valrano.app.orderdisplay.PaymentType
import fi.valrano.app.orderdisplay.ProductLabels
import fi.valrano.app.orderstatus.OrderStatusTextPolicy
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel
import fi.valrano.app.purchase.spices.Spices
import fi.valrano.app.purchasecode.PurchaseCodeDestination
import fi.valrano.app.restaurant.RestaurantRepository
import fi.valrano.app.spices.SpiceListFormatter
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.OrderListTransition
import fi.valrano.app.ui.viewmodel.OrderListItemViewModel
import fi.valrano.app.ui.viewmodel.OrderListViewModel
import fi.valrano.app.ui.viewmodel.orderlist.OrderListDummyViewModel
import fi.valrano.app.ui.viewmodel.orderlist.OrderListHeaderViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.EnumFlagSet
import fi.valrano.app.util2.ListDiffUtils
import fi.valrano.app.util2.NullSafe
import java.util.concurrent.TimeUnit

class OrderListFeature(
    provider: ScreenProvider,
    private val clientProvider: UserInformationCache,
    private val repository: OrdersPresenter,
    private val restaurantService: RestaurantRepository
) : ViewModelBaseController<OrderListViewModel, OrderListTransition>(
        OrderListViewModel::class.java
), DialogInfo.DialogResultListener {
    private val screenNavigator: Navigator = provider.route
    private val orders: OrderGroups = OrderGroups()
    /**
     * Runs the delayed polling rounds on the main thread; removeCallbacksAndMessages(null) cancels
     * every round that is still scheduled.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Handles still to poll in the current round; updatePrepaidOrder takes the first one, so
     * insertion order of the LinkedHashSet is polling order.
     */
    private val pendingHandles: MutableSet<String> = LinkedHashSet()
    /**
     * Open prepaid handles to poll again next round; filled by createOrderItem and shrunk by
     * updateOrderStatus when a status is no longer open.
     */
    private val nextRound: MutableSet<String> = LinkedHashSet()
    /**
     * Two flags, ORDERS set after orders load and RESTAURANTS after restaurant selection reports
     * loaded; the listener installed in onResume builds the list on completion.
     */
    private val tabs = EnumFlagSet(
            OrderListTab.values()
    )

    override fun createTransition(bundle: BundleReader): OrderListTransition {
        return OrderListTransition(bundle)
    }

    /**
     * Creates a view model for the order list view.
     */
    override fun createViewModel(): OrderListViewModel {
        return OrderListViewModel()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * With both sets cleared, a status response arriving after this point finds nothing to queue,
     * so the round it posts returns at once.
     */
    override fun onDestroy() {
        nextRound.clear()
        pendingHandles.clear()
        handler.removeCallbacksAndMessages(null)
        tabs.listener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Installed on every resume and cleared on destroy, so a completion after destroy does not
        // rebuild rows.
        tabs.listener = createStatusListener()
        observeSession()
    }

    /**
     * Every session check starts a fresh fetch and subscribes to restaurant selection again.
     */
    override fun checkSession() {
        super.checkSession()
        loadOrders()
        observeRestaurantChanges()
    }

    private fun showOrderList(list: List<fi.valrano.app.model.OrderInfo>) {
        orders.load(list)
        // Only marks orders as loaded; rows are built from the listener's onComplete, not here.
        tabs.setBit(OrderListTab.ORDERS)
        // With choices set and no orders, this dialog is shown; its result pops this view.
        if (!orders.hasOrders() && transition.choices) {
            LOG.info("No orders found. Exiting the view.")

            screenNavigator.showDialog(DialogInfo.builderWithResId("NO_ORDERS_FOUND_DLG", R.string.purchases_list_valid_not_found_message)
                .setTitleResId(R.string.purchases_list_not_found_title)
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
                .build()
            )
        }
    }

    /**
     * Picks a resource id for the row's status text: the policy for the order's restaurant (null
     * when order is null) chooses textResId or code, and when that id is 0 colorResId is tried
     * instead. Example: policy false, code 0, colorResId nonzero gives the text of colorResId; a
     * null responseStatus ends with an empty string.
     */
    private fun bindOrderStatus(
        order: CreatedOrder?,
        responseStatus: IOrderStatus?,
        model: OrderListItemViewModel
    ) {
        val restaurant = if (order != null) restaurantService.findRestaurant(order.restaurantId) else null
        val isPaidInAdvance = order?.paidInAdvance ?: false
        val orderType =
                    if (order == null) null else order.deliveryOptions?.type
        var labelId: Int
        if (OrderStatusTextPolicy(restaurant)
                .useStatusText(isPaidInAdvance, orderType)
        ) {
            labelId = responseStatus?.textResId ?: 0
        } else {
            labelId = responseStatus?.code ?: 0
        }
        if (labelId != 0) {
            model.status.status.set(getText(labelId))
        } else {
            val fallbackId = responseStatus?.colorResId ?: 0
            model.status.status.set(if (fallbackId != 0) getText(fallbackId) else "")
        }
    }

    /**
     * The dialog id must match the one checked in onDialogResult, which reads the order handle
     * from selectedData.
     */
    fun confirmDeleteOrder(model: OrderListItemViewModel) {
        screenNavigator.showDialog(DialogInfo.builderWithResId("CONFIRM_DELETE_ORDER_DLG", R.string.active_orders_delete_order_confirmation_message)
            .setTitleResId(R.string.active_orders_delete_order_confirmation_title)
            .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_yes, true)
            .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_no, false)
            .setTitle(model.orderNumber)
            .build())
    }

    /**
     * Handles one polling response. A null response (network error) updates nothing but still
     * advances the round. Example with handles A and B: A's result arrives while B is pending, so
     * B is polled at once; B's result finds pendingHandles empty, so the open handles left in
     * nextRound are queued and the next round is posted after the interval.
     */
    private fun updateOrderStatus(
        orderHandle: String,
        orderStatus: GetOrderStatusResponse?
    ) {
        // Read before anything else: an empty set means this response ended the round.
        val wasEmpty = pendingHandles.isEmpty()
        if (orderStatus != null) {
            var orderItemViewModel: OrderListItemViewModel? = null
            for (item in viewModel.orders) {
                if ((item as BaseViewModel).type == ListRowType.ITEM) {
                    val listItem = item as OrderListItemViewModel
                    if (listItem.orderNumber == orderHandle) {
                        orderItemViewModel = listItem
                        break
                    }
                }
            }
            if (orderItemViewModel == null) {
                LOG.error("Order not found in view model anymore: {}", orderHandle)
                // Returns without continuing the round, so no further poll is started from this
                // response.
                return
            }
            val order = orders.findByHandle(orderHandle)
            // Falls back to PREPAID when the order or its delivery options are missing.
            val paymentType: PaymentType = order?.deliveryOptions?.resolvePaymentType(true)
                    ?: PaymentType.PREPAID
            val status = OrderStatusMapper.createStatus(orderStatus, paymentType)
            bindOrderStatus(order, status, orderItemViewModel)
            if (!isOpen(status)) {
                LOG.trace("Removing finished order handle from update list")
                nextRound.remove(orderHandle)
            }
        }
        if (wasEmpty) {
            LOG.trace("Order list update finished. Waiting a while before next round.")
            pendingHandles.addAll(nextRound) // Add the non-finished orders again
            // Waits REFRESH_INTERVAL_MS (20 seconds) before the next round.
            handler.postDelayed({ updatePrepaidOrder() }, REFRESH_INTERVAL_MS)
        } else {
            updatePrepaidOrder()
        }
    }

    fun saveAsFavourite(model: OrderListItemViewModel, fragmentManager: FragmentManager) {
        val orderHandle = model.orderNumber
        val selectedOrder = orders.findByHandle(orderHandle)
        if (selectedOrder != null) {
            // Only opens the dialog while the controller is active; an unknown handle is only
            // logged.
            if (isActive) {
                LOG.trace("Saving as favourite selectedOrder: {}", selectedOrder)
                CreateFavouriteOrderDialog.show(selectedOrder, fragmentManager)
            }
        } else {
            LOG.error("Failed to find order with handle {}", orderHandle)
        }
    }

    fun openOrder(model: OrderListItemViewModel) {
        val orderHandle = model.orderNumber
        val selectedOrder = orders.findByHandle(orderHandle)
        if (selectedOrder != null) {
            LOG.trace("Opening selectedOrder: {}", selectedOrder)
            screenNavigator.navigate(PurchaseCodeDestination.forOrder(selectedOrder))
        } else {
            LOG.error("Failed to find order with handle {}", orderHandle)
        }
    }

    fun showErrorDialog(errorMessageResId: Int): Boolean {
        screenNavigator.showDialog(DialogInfo.internalError(errorMessageResId))
        // Always returns true.
        return true
    }

    private fun updatePrepaidOrder() {
        if (pendingHandles.isEmpty()) {
            LOG.debug("No prepaid orders to update in list")
            return
        }
        val client = clientProvider.userInfo
        val orderHandle = pendingHandles.first()
        // Removed before the call so that updateOrderStatus can tell from an empty set that this
        // was the last handle of the round.
        pendingHandles.remove(orderHandle)
        val call = client.getOrderStatus(orderHandle)
        lifecycleHelper.enqueue(call, object : ServiceCallback<GetOrderStatusResponse>(sessionManager) {
            override fun onError(error: NetworkException) {
                super.onError(error)
                // Passes null so the round moves on to the next handle even when this request
                // fails.
                updateOrderStatus(orderHandle, null)
            }

            override fun onResult(response: GetOrderStatusResponse?) {
                updateOrderStatus(orderHandle, response)
            }
        })
    }

    private fun createStatusListener(): EnumFlagSet.Listener {
        return object : EnumFlagSet.Listener {
            override fun onComplete() {
                buildOrderList(orders)
            }

            override fun onIncomplete() {
            }
        }
    }

    /**
     * Walks the sections in enum order. SAVED is skipped when it has no orders, and OLD is skipped
     * whenever transition.choices is set; any other empty section gets a header plus a placeholder
     * row. The first build adds the rows directly, while later builds pass the old and new rows to
     * ListDiffUtils.diff. Finally the handles queued during the build are moved into
     * pendingHandles and the first poll starts.
     */
    private fun buildOrderList(groups: OrderGroups) {
        val items = ArrayList<BaseViewModel>()
        val descriptionBuilder = ProductLabels(context)
        // The row counts as registered only when the user is logged in and the session is
        // authenticated.
        val isRegistered = sessionManager.isLoggedIn() && sessionManager.session.isAuthenticated()

        for (section in OrderGroups.OrderSection.values()) {
            val iterator: Iterator<CreatedOrder> = groups.iteratorOf(section)
            if (section == OrderGroups.OrderSection.SAVED && !iterator.hasNext()) {
                continue
            } else if (transition.choices && section == OrderGroups.OrderSection.OLD) {
                continue
            }
            items.add(OrderListHeaderViewModel(getText(section.titleRes)))
            if (!iterator.hasNext()) {
                items.add(OrderListDummyViewModel(getText(section.emptyTextRes)))
                continue
            }
            while (iterator.hasNext()) {
                val order = iterator.next()
                Assert.check(order != null)
                val binder = OrderDetailsBinder(context, order.orderStatus)
                items.add(createOrderItem(binder, order, descriptionBuilder, isRegistered))
            }
        }
        val listItems = viewModel.orders
        if (listItems.isEmpty()) {
            listItems.addAll(items)
        } else {
            ListDiffUtils.diff(listItems, items)
        }
        if (!nextRound.isEmpty()) {
            LOG.debug("Starting update of {} order(s).", nextRound.size)
            pendingHandles.addAll(nextRound)
        }
        updatePrepaidOrder()
    }

    /**
     * Builds one row: its items are the products, then a spice row when spices exist, then bonus
     * perks. Open prepaid orders are queued for server polling and get their status text later;
     * any other order with a status is bound now from its stored status, and an order with a null
     * status gets no status text.
     */
    private fun createOrderItem(binder: OrderDetailsBinder, order: CreatedOrder, descriptionBuilder: ProductLabels, isRegistered: Boolean): OrderListItemViewModel {
        val orderHandle = order.handle
        val openStatus = order.orderStatus
        val isOrderOpen = openStatus != null && openStatus.isOpen
        val deliveredStatus = order.orderStatus
        val isDelivered = deliveredStatus != null && deliveredStatus.isDelivered
        // The last flag is true unless the stored status says delivered; a null status counts as
        // not delivered.
        val model = OrderListItemViewModel(orderHandle, isOrderOpen, isRegistered, !isDelivered)
        for (product in order.orderProducts) {
            val description = descriptionBuilder.getLabel(product, order.totalPurchaseSum.currencyCode)
            val version = product.version
            val itemModel = PurchaseCodeOrderItemViewModel(product, description, version)
            model.items.add(itemModel)
        }
        // Currency falls back to "EUR" when the order total has no currency code.
        if (Spices.hasSpices(order.spices) && order.spices != null) {
            val spiceLabel = SpiceListFormatter(context).formatSpices(order.spices.spices)
            model.items.add(PurchaseCodeOrderItemViewModel.fromName(
                    order.spices.spiceProductName,
                    spiceLabel,
                    NullSafe.firstNonNull(order.totalPurchaseSum.currencyCode, "EUR")
            ))
        }
        for (product in order.bonusPerks) {
            val description = descriptionBuilder.getLabel(product, NullSafe.firstNonNull(order.totalPurchaseSum.currencyCode, "EUR"))
            model.items.add(PurchaseCodeOrderItemViewModel.fromProduct(product, description, order.totalPurchaseSum.currencyCode))
        }
        val currentStatus = order.orderStatus
        if (currentStatus != null) {
            if (order.paidInAdvance && isOpen(currentStatus)) {
                // Open prepaid orders get their status polled from the server
                Assert.check(!nextRound.contains(order.handle))
                nextRound.add(order.handle)
            } else {
                bindOrderStatus(order, order.orderStatus, model)
            }
        }
        val totalPurchaseSum = order.totalPurchaseSum.orNull()
        val paidBonusSum = order.paidBonusSum.orNull()
        val paidPaymentCardSum = order.paidPaymentCardSum.orNull()
        val paidApplePaySum = order.paidApplePaySum.orNull()
        val paidGooglePaySum = order.paidGooglePaySum.orNull()
        // The monetary sums are passed as orNull() values.
        binder.bindOrder(OrderInfo(
                order.handle,
                order.paidInAdvance,
                order.restaurantId,
                order.restaurantName,
                order.restaurantAddressStreet,
                order.restaurantAddressCity,
                order.createdTime,
                order.pickupTime,
                order.actualDeliveryTime,
                order.deliveryOptions,
                totalPurchaseSum,
                paidBonusSum,
                paidPaymentCardSum,
                paidApplePaySum,
                paidGooglePaySum,
                order.receiptNumber,
                order.hasSpecialProducts
        ), model)
        return model
    }

    /**
     * Cancels posted rounds and empties both sets before fetching, so handles from the old list
     * are not polled against the new one.
     */
    private fun loadOrders() {
        handler.removeCallbacksAndMessages(null)
        nextRound.clear()
        pendingHandles.clear()
        repository.fetchOrders(object : OrdersPresenter.OrdersCallback {
            override fun getRequestHandle(): ErrorHandler? {
                return null
            }

            override fun onSuccess(orders: List<fi.valrano.app.model.OrderInfo>) {
                showOrderList(orders)
            }

            override fun onError() {
                // On failure the grouped orders and the rows are both emptied before the error
                // dialog shows.
                this@OrderListFeature.orders.clearIndex()
                viewModel.orders.clear()
                showErrorDialog(R.string.generic_error_network)
            }
        }, transition.choices, navigator)
    }

    private fun observeRestaurantChanges() {
        // Only a loaded selection sets the RESTAURANTS flag.
        restaurantService.onSelected { loaded ->
            if (loaded) {
                tabs.trySetBit(OrderListTab.RESTAURANTS)
            }
        }
    }

    val clubCardNumber: String
        get() {
            return sessionManager.session.store.cardNumber
        }

    /**
     * Returns true when the dialog was handled here. The no-orders dialog pops the current view.
     * For the confirm dialog, the handle is sent to repository.fetchOrder: a 404 or a success
     * reloads the list, a 409 shows its message and reloads, a 500 only shows its message, an
     * internal error shows the network message, and any other HTTP code returns false from
     * handleOtherHttp. A null handle fails the assertion and returns false.
     */
    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, selectedData: Any?): Boolean {
        if ("NO_ORDERS_FOUND_DLG" == dialogId) {
            screenNavigator.popView(transition.viewType)
            return true
        } else if ("CONFIRM_DELETE_ORDER_DLG" == dialogId) {
            val orderHandle = selectedData as String?
            if (orderHandle != null) {
                registerController()
                repository.fetchOrder(orderHandle, object : ServiceCallback<Void>(sessionManager) {
                        override fun handleNotFound(error: NetworkException): Boolean {
                            loadOrders()
                            return true
                        }

                        override fun handleOtherHttp(code: Int, error: NetworkException): Boolean {
                            return when (code) {
                                409 -> {
                                    LOG.error("Order is already fetched and cannot be deleted")
                                    showErrorDialog(R.string.active_orders_delete_order_failed_alreadyFetched)
                                    loadOrders()
                                    true
                                }
                                500 -> {
                                    LOG.error("Internal server error while deleting order")
                                    showErrorDialog(R.string.active_orders_delete_order_failed_internalServerError)
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                        }

                        override fun handleInternal(error: NetworkException) {
                            showErrorDialog(R.string.generic_error_network)
                        }

                        override fun onResult(v: Void?) {
                            loadOrders()
                        }
                    }.attach(navigator, this))
            } else {
                Assert.fail("Handle of order to be deleted was null")
                return false
            }
            return true
        }
        return false
    }

    /**
     * Flag names for the EnumFlagSet that gates building the list.
     */
    private enum class OrderListTab {
        RESTAURANTS, ORDERS
    }

    companion object {
        private val REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(20)

        /**
         * A null status counts as finished.
         */
        private fun isOpen(response: IOrderStatus?): Boolean {
            return response != null && response.isOpen
        }
    }
}
