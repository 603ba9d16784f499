/*
 * Loads a coupon into a CouponConfiguration plus its usable start and end hours, either from saved
 * state or from the CouponManager. It then projects them into CouponDetailsViewModel as texts,
 * colors and one CouponCustomization per meal extension or upgrade. Count changes from the view
 * are written back into the configuration. That configuration later feeds CouponOrderFactory,
 * which posts one OrderRow per unit of batchSize and whose response leads to the purchase code
 * screen. It can instead feed CouponOrderBuilder and OrderBuilder for a restaurant purchase. Both
 * paths first check the usability hours. A posted order is tracked by pendingRequest and
 * orderHandle, so onStop and handleBack can cancel it.
 */
package fi.valrano.app.coupon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics5.OrderFlowListener
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.CouponPurchaseCodeRoute
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.busy.CallTag
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.coupon2.CouponOrderBuilder
import fi.valrano.app.coupon4.CouponCustomization
import fi.valrano.app.coupon4.CouponViewModelFactory
import fi.valrano.app.coupons2.OpeningHours
import fi.valrano.app.delivery.ChildProduct
import fi.valrano.app.delivery.MealExtension2
import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.coupon.Coupon
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.coupon.CouponProduct
import fi.valrano.app.domain.model.coupon.CouponProductChild
import fi.valrano.app.domain.model.coupon.CouponProductCustomization
import fi.valrano.app.domain.model.coupon.CouponProductMealExtension
import fi.valrano.app.domain.model.coupon.CouponProductUpgrade
import fi.valrano.app.domain.model.coupon.CouponViewProperties
import fi.valrano.app.domain.model.order.status.IOrderStatus
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.model.OrderRequest
import fi.valrano.app.model.OrderStatusResponse
import fi.valrano.app.navigation.ErrorHandler
import fi.valrano.app.navigation.NoOpCallback
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.order.OrderBuilder
import fi.valrano.app.order.status.OrderStatusMapper
import fi.valrano.app.orderdisplay.PaymentType
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.StartPurchaseArguments
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.restaurant.CouponFilter
import fi.valrano.app.restaurant.CouponManager
import fi.valrano.app.restaurant.RestaurantFeature
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.screens.CouponTermsDialogFragment
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.ui.navigation.CouponDetailsViewArguments
import fi.valrano.app.ui.navigation.CouponRulesViewRequest
import fi.valrano.app.ui.navigation.CouponViewRequest
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantConstraints
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView
import fi.valrano.app.ui.viewmodel.coupons.CouponDetailsViewModel
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.FeatureSupport
import fi.valrano.app.util2.NullSafe
import fi.valrano.app.util2.getIntOrNull
import fi.valrano.app.util2.getParceled
import fi.valrano.app.util2.putParceled
import java.util.UUID

/**
 * This shows one coupon, lets the user adjust its upgrades and meal extension, and either posts a
 * coupon order or starts a restaurant purchase.
 */
class CouponDetailsController(
    provider: ScreenProvider,
    private val couponRepository: CouponManager,
    private val hybridClientProvider: UserInformationCache,
    private val analyticsTracker: AnalyticsEventSink
) : ViewModelBaseController<CouponDetailsViewModel, CouponViewRequest>(CouponDetailsViewModel::class.java),
    BackHandler {
    private val navigator: Navigator = provider.route

    /**
     * Set while a coupon order request is in flight; onStop and handleBack cancel it and then
     * clear it.
     */
    private var pendingRequest: CallTag? = null
    /**
     * The configuration and both hours are saved and restored together; loadCoupon skips the
     * repository only when all three are set.
     */
    private var couponConfiguration: CouponConfiguration? = null
    private var startHour: Int? = null
    private var endHour: Int? = null
    /**
     * Set by submitOrder before its request is sent.
     */
    private var orderHandle: String? = null

    override fun createTransition(bundle: BundleReader): CouponViewRequest = CouponViewRequest(bundle)

    private var repositoryCallback: CouponManager.IdentifierListener? = null

    /**
     * Shows an internal error dialog with the given message resource; CouponPurchaseCallback
     * reports its errors through here as well.
     */
    private fun showError(message: Int) {
        navigator.showDialog(DialogInfo.internalError(message))
    }

    override fun createViewModel(): CouponDetailsViewModel = CouponDetailsViewModel()

    override fun onViewModelCreated(model: CouponDetailsViewModel) {
        // bindCouponViewModel calls the superclass first and then applies the default palette. A
        // new model therefore keeps the default colors until applyViewProperties runs.
        bindCouponViewModel(model)
    }

    private fun bindCouponViewModel(model: CouponDetailsViewModel) {
        super.onViewModelCreated(model)
        applyDefaultColors(model.textColors)
    }

    /**
     * Restored values let loadCoupon in onStart skip the repository request.
     */
    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        couponConfiguration = inState.getParceled(KEY_CONFIGURATION) as CouponConfiguration?
        startHour = inState.getIntOrNull(KEY_START_HOUR)
        endHour = inState.getIntOrNull(KEY_END_HOUR)
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        outState.putParceled(KEY_CONFIGURATION, couponConfiguration)
        // Hours are written only when set, so a missing key restores as null.
        startHour?.let { outState.putInt(KEY_START_HOUR, it) }
        endHour?.let { outState.putInt(KEY_END_HOUR, it) }
    }

    override fun onResume() {
        super.onResume()
        observeSession()
    }

    override fun onStart() {
        super<ViewModelBaseController>.onStart()
        loadCoupon()
    }

    override fun onStop() {
        // Unsubscribing means CouponPurchaseCallback cannot reach this controller after it stops.
        pendingRequest?.let { lifecycleHelper.cancelQuietly(it) }
        pendingRequest = null
        super<ViewModelBaseController>.onStop()
    }

    override fun onDestroy() {
        // Detaches the listener so the repository no longer calls back into this controller.
        repositoryCallback?.let { couponRepository.removeIdentifierListener(it) }
        repositoryCallback = null
        super.onDestroy()
    }

    override fun handleBack(): Boolean {
        // Only a still-pending order is cancelled and deleted by handle. The delete is sent
        // without waiting for its result, and back is always consumed here.
        pendingRequest?.let {
            lifecycleHelper.cancelQuietly(it)
            hybridClientProvider.userInfo.let { misc ->
                orderHandle?.let { handle -> lifecycleHelper.enqueue(misc.deleteCouponOrder(handle), NoOpCallback()) }
            }
        }
        pendingRequest = null
        // This screen's own entry is popped whether or not a request was pending.
        navigator.popView(transition.viewType)
        return true
    }

    /**
     * The caller's message id is passed to firstNonZero before the generic network error.
     */
    private val errorHandler: (NetworkException, Int) -> Unit =
        { error, message ->
            LOG.error("Network error during purchase code refresh: {}", error.message)
            showError(NullSafe.firstNonZero(message, R.string.generic_error_network))
        }

    private fun updateCouponTexts(configuration: CouponConfiguration) {
        // This is called again after every count change so the displayed amounts follow the
        // configuration.
        viewModel.basePrice.set(configuration.price.fold("", MonetaryAmount::format))
        viewModel.name.set(configuration.basePrice.fold("", MonetaryAmount::format))
    }

    private fun loadCoupon() {
        // The arguments must be CouponDetailsViewArguments; their country code narrows the
        // repository lookup.
        val filter = CouponFilter.Factory.fromCountryCode((transition.arguments as CouponDetailsViewArguments).countryCode)

        val listener = object : CouponManager.IdentifierListener() {
            override fun onCouponLoaded(coupon: Coupon?) {
                // A null coupon clears the configuration but leaves the hours as they were.
                if (coupon != null) {
                    couponConfiguration = CouponConfiguration(coupon)
                    // If usability is missing, the hours stay null, so refreshViewModel below
                    // reaches its "Coupon data missing" check and validateUsability later returns
                    // false.
                    val usability = couponRepository.summary
                    if (usability != null) {
                        startHour = usability.startHour
                        endHour = usability.endHour
                    } else {
                        Assert.fail("Cannot determine coupon usability start/end hour. Usability information == null")
                    }
                    refreshViewModel()
                } else {
                    couponConfiguration = null
                    showError(R.string.coupons_error_could_not_found)
                }
            }

            override fun onUnavailable() {
                // Hours are cleared as well, so the next onStart requests the coupon again instead
                // of reusing stale data.
                couponConfiguration = null
                startHour = null
                endHour = null
                showError(R.string.coupons_error_could_not_found)
            }

            override fun createRequest() = null
        }

        val arguments = transition.arguments as CouponDetailsViewArguments
        // Restored or earlier-loaded data skips the repository. All three values must be present,
        // because refreshViewModel rejects a partial state.
        if (couponConfiguration != null && startHour != null && endHour != null) {
            // Callback will not be handled. Coupon already loaded.
            LOG.info("Coupon with id {} already loaded. Updating view model.", arguments.couponIdentifier)
            refreshViewModel()
        } else {
            couponRepository.requestCoupon(arguments.couponIdentifier, filter, listener, getNavigator())
            // The listener is kept so onDestroy can detach it from the repository.
            repositoryCallback = listener
        }
    }

    /**
     * Each item starts from the count already in the configuration, so a restored configuration
     * keeps the user's choices.
     */
    private fun buildUpgradeItems(configuration: CouponConfiguration) {
        val coupon = configuration.coupon

        val couponProduct: CouponProduct = coupon.defaultProduct
        var upgrades: List<CouponProductCustomization> = couponProduct.customizations
        Assert.checkMessage(upgrades.size <= 2, "Only two upgrades expected at max")
        val mealExtension = couponProduct.mealExtension

        val vm = ArrayList<CouponCustomization>()

        // Without a meal extension mainProductId is null; it is passed to every upgrade item.
        val mainProductId = mealExtension?.productId
        val mainProductCount = configuration.getCount(mainProductId)

        // A meal extension and direct upgrades are mutually exclusive. With an extension, its item
        // comes first and its own upgrades replace the product's.
        if (mealExtension != null) {
            vm.add(createMealExtensionItem(coupon, mealExtension, mainProductCount))
            Assert.checkMessage(upgrades.isEmpty(), "There should not be upgrades together with meal ext")
            upgrades = mealExtension.customizations
        }

        // Every entry must be a CouponProductUpgrade, and any other customization type throws
        // ClassCastException at the cast.
        upgrades.forEach {
            val count = configuration.getCount(it.productId)
            vm += createUpgradeItem(
                coupon,
                it as CouponProductUpgrade,
                mainProductId,
                count,
                mealExtension,
                mainProductCount
            )
        }

        // The list is replaced rather than merged, so repeated refreshes do not duplicate items.
        viewModel.customizations.apply {
            clear()
            addAll(vm)
        }
    }

    private fun createMealExtensionItem(coupon: Coupon, extension: CouponProductCustomization, initialCount: Int) =
        CouponViewModelFactory.createMealExtension(
            extension.productId,
            null,
            extension.name,
            extension.price.formatWithFlag(true),
            initialCount,
            coupon.batchSize
        )

    /**
     * With a meal extension, the last argument is the extension's current count. Otherwise it is
     * the coupon's batchSize.
     */
    private fun createUpgradeItem(
        coupon: Coupon,
        upgrade: CouponProductUpgrade,
        mainProductId: ProductId?,
        upgradeInitialCount: Int,
        mealExtension: CouponProductMealExtension?,
        mainProductInitialCount: Int
    ) =
        CouponViewModelFactory.createUpgrade(
            upgrade.productId,
            upgrade.replacementProductId,
            mainProductId,
            upgrade.name,
            upgrade.price.formatWithFlag(true),
            upgradeInitialCount,
            coupon.batchSize,
            mealExtension?.let { mainProductInitialCount } ?: coupon.batchSize
        )

    /**
     * This requires the configuration and both hours. It is reached from loadCoupon only after
     * they are set.
     */
    private fun refreshViewModel() {
        // The fields are copied to locals so Kotlin can smart-cast them after the null check.
        val configuration = couponConfiguration
        val start = startHour
        val end = endHour
        if (configuration == null || start == null || end == null) {
            return Assert.fail("Coupon data missing")
        }

        val coupon = configuration.coupon
        viewModel.price.set(coupon.name)
        updateCouponTexts(configuration)
        viewModel.productNumber.set(coupon.defaultProduct.productNumber)
        viewModel.productImageProvider.set(ProductImageData.fromProvider(coupon.defaultProduct))
        // submitOrder refuses coupons with this same constraint.
        viewModel.prepaidUseOnly.set(coupon.hasConstraint(CardRequirement.PREPAID_ONLY))

        // View properties are applied before the customization list is rebuilt.
        applyViewProperties(coupon.viewProperties)
        buildUpgradeItems(configuration)
    }

    /**
     * Without view properties, the default palette is used and the custom background is hidden.
     */
    private fun applyViewProperties(properties: CouponViewProperties?) {
        if (properties == null) {
            applyDefaultColors(viewModel.textColors)
            viewModel.showCustomBackground.set(false)
        } else {
            viewModel.customBackgroundImageUrl.set(properties.backgroundImageUrl)
            viewModel.customBackgroundColor.set(properties.backgroundColor)
            applyTextColor(viewModel.textColors, properties.textColor)
            viewModel.showCustomBackground.set(true)
        }
    }

    /**
     * A single custom text color drives every role. The lighter variant is used for the disabled
     * normal text and for the link's second state.
     */
    private fun applyTextColor(model: CouponTextColorsViewModel, color: Int) {
        val colorLight = lightenColor(color)
        applyColors(model, color, colorLight, color, color, colorLight, color)
    }

    /**
     * normalLighter and linkDark become the disabled colors of the two stateful lists, through
     * createColorStateList.
     */
    private fun applyColors(
        model: CouponTextColorsViewModel,
        normal: Int,
        normalLighter: Int,
        gray: Int,
        link: Int,
        linkDark: Int,
        price: Int
    ) {
        model.colorNormal.set(normal)
        model.colorNormalStateful.set(createColorStateList(normal, normalLighter))
        model.colorGray.set(gray)
        model.colorLinkButton.set(link)
        model.colorLinkButtonStateful.set(createColorStateList(link, linkDark))
        model.colorPrice.set(price)
    }

    /**
     * Only alpha is scaled, and RGB stays the same. For example, alpha 255 becomes 178 (255 * 0.7
     * = 178.5, truncated).
     */
    private fun lightenColor(color: Int): Int =
        Color.argb((Color.alpha(color) * 0.7).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    private fun applyDefaultColors(model: CouponTextColorsViewModel) {
        // In applyColors' order: black normal text, gray when disabled, gray, blue links, gray
        // disabled links and a blue price.
        applyColors(
            model,
            ContextCompat.getColor(context, R.color.valrano_black),
            ContextCompat.getColor(context, R.color.valrano_gray),
            ContextCompat.getColor(context, R.color.valrano_gray),
            ContextCompat.getColor(context, R.color.valrano_blue),
            ContextCompat.getColor(context, R.color.valrano_gray),
            ContextCompat.getColor(context, R.color.valrano_blue)
        )
    }

    private fun createColorStateList(enabled: Int, disabled: Int): ColorStateList {
        // ColorStateList uses the first matching state set. The empty set matches everything, so
        // it must stay last, after the disabled entry.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val colors = intArrayOf(disabled, enabled)
        return ColorStateList(states, colors)
    }

    /**
     * The accepted range is 0..selectedCount, and out-of-range values only assert.
     * incrementUpgrade and the early return below treat maxCount as the current count.
     */
    private fun changeUpgradeCount(upgrade: CouponCustomization, count: Int) {
        if (count < 0 || count > upgrade.selectedCount) {
            return Assert.failFormatted("Invalid count %d", count)
        }

        val upgradeId = upgrade.productId
        val configuration = couponConfiguration

        if (configuration != null) {
            // A count equal to maxCount returns before anything is written, so incrementUpgrade
            // with delta 0 leaves the configuration untouched.
            if (count == upgrade.maxCount) {
                return
            }

            // The item and the configuration are updated together, so the view and the later order
            // agree.
            upgrade.selectedCount = count
            configuration.setCount(upgradeId, count)

            // adjust counts for any "child" upgrades of this upgrade
            val childItems = viewModel.getCustomizationsForProduct(upgradeId)
            // Child upgrades follow their parent's new count, so deselecting the parent (count 0)
            // also zeroes every child in the configuration.
            childItems.forEach {
                it.maxCount = count
                configuration.setCount(it.productId, it.maxCount)
            }

            updateCouponTexts(configuration)
        } else {
            LOG.error("No coupon or viewMode for upgrade product with id {}", upgradeId)
        }
    }

    fun incrementUpgrade(upgrade: CouponCustomization, delta: Int) {
        LOG.info("productId {}, increment {}", upgrade.productId, delta)
        // The requested count is maxCount + delta. For example, maxCount 1 with delta 1 asks for
        // 2, which passes only if selectedCount is at least 2.
        changeUpgradeCount(upgrade, upgrade.maxCount + delta)
    }

    fun setUpgradeSelected(upgrade: CouponCustomization, selected: Boolean) {
        // Selecting asks for count 1 and deselecting for 0; a count equal to maxCount changes
        // nothing.
        changeUpgradeCount(upgrade, if (selected) 1 else 0)
    }

    /**
     * An available upgrade is switched off (0), and otherwise on (1).
     */
    fun toggleUpgrade(upgrade: CouponCustomization) {
        // Without a configuration, the method only logs.
        couponConfiguration?.apply {
            changeUpgradeCount(upgrade, if (upgrade.isAvailable) 0 else 1)
        } ?: LOG.error("No coupon or viewMode for upgrade product with id {}", upgrade.productId)
    }

    /**
     * Unknown hours return false without any dialog. When the hour is out of range, the dialog
     * receives end + 1 and start; for example, start 10 and end 21 give 22 and 10.
     */
    private fun validateUsability(): Boolean {
        val start = startHour
        val end = endHour

        if (start == null || end == null) {
            return false
        }

        val inRange = OpeningHours.isHourInRange(start, end)

        if (!inRange) {
            // The dialog's message takes end + 1 and start as its arguments; it has a single OK
            // button.
            val dialog = DialogInfo.builderWithResId("COUPON_USABILITY_DLG", R.string.generic_singleString)
                .setMessageArgs(getFormattedText(R.string.purchase_buildorder_couponNotAvailableCurrently_description, end + 1, start))
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, false)
                .build()
            navigator.showDialog(dialog)
        }

        return inRange
    }

    fun submitOrder() {
        val misc = hybridClientProvider.userInfo

        val configuration = couponConfiguration
        if (configuration == null) {
            LOG.error("No coupon defined. Not sending coupon order to backend.")
            return
        }

        // Prepaid-only coupons are never posted from here. The checks run in this order, and the
        // usability dialog appears only once the first two checks pass.
        if (configuration.coupon.hasConstraint(CardRequirement.PREPAID_ONLY)) {
            Assert.checkMessage(false, "Tried to use prepaid coupon at register. Not sending coupon order to backend.")
            return
        }

        if (!validateUsability()) {
            return
        }

        // This is the shared CouponOrderFactory, not the OrderBuilder used in startPurchase.
        val order = orderBuilder.createOrder(context, configuration)
        // The handle is stored before the request is sent, so handleBack can ask the backend to
        // delete this order while the request is still pending.
        orderHandle = order.handle
        val handler = CouponPurchaseCallback(order.handle, this, configuration, sessionManager, errorHandler)
        handler.attach(getNavigator(), this)
        getNavigator().increase(this)
        LOG.trace("Sending coupon order request to backend: {}", order)
        // The returned tag is what onStop and handleBack cancel.
        pendingRequest = lifecycleHelper.enqueue(misc.postCouponOrder(order), handler)
    }

    fun startCheckout() {
        LOG.info("Starting coupon order checkout.")
        submitOrder()
    }

    /**
     * The configuration captured when the order was submitted is used. The field is checked only
     * to make sure it has not been cleared since.
     */
    private fun confirmOrder(handle: String, couponConfiguration: CouponConfiguration, status: IOrderStatus, qrCode: String?) {
        if (this.couponConfiguration == null) {
            return Assert.crashOnDebug()
        }

        analyticsTracker.onCouponApplied(OrderFlowListener.ViewListType.ORDER_CONFIRMATION, couponConfiguration, handle)
        // This screen's entry is locked before the app moves on to the purchase code screen.
        navigator.setTopEntryLocked(transition.viewType)
        navigator.navigate(CouponPurchaseCodeRoute(handle, couponConfiguration, status, qrCode))
    }

    /**
     * Unlike submitOrder, this builds the products locally and continues to restaurant selection,
     * limited to restaurants that allow coupons.
     */
    fun startPurchase() {
        if (!validateUsability()) {
            return
        }

        couponConfiguration?.let {
            val productId = it.coupon.defaultProduct.productId
            val productName = it.coupon.defaultProduct.name
            LOG.debug("Starting purchase for {} / {}", productId, productName)

            // CouponOrderBuilder turns the configuration into order products. They are added one
            // by one to an OrderBuilder tagged ProductOrigin.COUPONS, whose result starts the
            // purchase.
            val products = CouponOrderBuilder.buildOrderProducts(it)
            val orderBuilder = OrderBuilder(ProductOrigin.COUPONS)
            products.forEach { orderBuilder.addProduct(it) }

            val arguments = StartPurchaseArguments(orderBuilder.build())
            val constraints = SelectRestaurantConstraints(RestaurantFeature.COUPONS_ALLOWED, true)
            navigator.navigate(
                SelectRestaurantFromListView.forPurchaseWithConstraints(
                    arguments,
                    constraints
                )
            )
        } ?: LOG.error("Coupon missing. Cannot start purchase.")
    }

    /**
     * Clicks that arrive while the controller is inactive are dropped. The terms dialog opens only
     * when a coupon is loaded.
     */
    fun showCouponInfo(manager: FragmentManager) {
        if (!isActive) {
            LOG.info("Ignoring click after pause")
            return
        }

        // The dialog is created even without a coupon, but it is only shown with one.
        val rules = CouponTermsDialogFragment()
        couponConfiguration?.coupon?.let { coupon ->
            val request = CouponRulesViewRequest(coupon.couponSequenceNumber, coupon.countryCode)
            request.attachToFragment(rules)
            rules.show(manager, "dialog")
        }
    }

    /**
     * Handles the coupon order response. Errors show dialogs through the controller. A non-null
     * response is mapped to a coupon order status and passed to confirmOrder together with the
     * handle and configuration captured when the order was submitted.
     */
    private class CouponPurchaseCallback(
        private val handle: String,
        private val fragment: CouponDetailsController,
        private val configuration: CouponConfiguration,
        session: SessionContext,
        handler: ErrorHandler
    ) : ServiceCallback<OrderStatusResponse>(session, handler) {

        /**
         * Always returns true, so every code-specific error ends with the not-found dialog.
         */
        override fun handleNotFound(error: NetworkException): Boolean {
            LOG.error("Coupon not found with handle {}: {}", handle, error.message)
            fragment.showError(R.string.coupons_error_could_not_found)
            return true
        }

        override fun logWarning(code: Int, error: NetworkException) {
            // Every reported failure code is logged and then shows the try-again dialog.
            LOG.error("Sending coupon purchase failed with handle {}: {}, {}", handle, code, error.message)
            fragment.showError(R.string.coupons_error_try_again)
        }

        override fun onResult(result: OrderStatusResponse?) {
            handleDto(result)
        }

        private fun handleDto(dto: OrderStatusResponse?) {
            // A null response neither navigates nor shows an error.
            if (dto == null) {
                return
            }
            LOG.info("Received dto {} for handle {}", dto, handle)
            val status = OrderStatusMapper.createStatus(dto, PaymentType.COUPON)
            fragment.confirmOrder(handle, configuration, status, dto.code)
        }
    }

    private class CouponOrderFactory {
        fun createOrder(context: Context, configuration: CouponConfiguration): OrderRequest {
            // Each order gets a fresh random handle from generateHandle.
            val handle = generateHandle(context)
            val countryCode = configuration.coupon.countryCode

            val request = OrderRequest()
            request.handle = handle
            request.countryCode = countryCode
            request.orderRows = ArrayList()

            val coupon = configuration.coupon
            val couponProduct = coupon.defaultProduct
            val productCount = coupon.batchSize
            // One OrderRow of quantity 1 is built per unit of batchSize, and step is that row's
            // index. An upgrade or meal extension applies to a row only while its configured count
            // is greater than step. For example, batchSize 3 with an upgrade count of 2 upgrades
            // rows 0 and 1 but not row 2. A batchSize of 0 yields no rows.
            repeat(productCount) { step ->
                val children = couponProduct.children
                val child = buildUpgradeRows(children, configuration, couponProduct, step)
                val mealExtension = couponProduct.mealExtension
                // The meal extension goes into a row only for steps below the extension's
                // configured count. Its children follow the same step rule through
                // buildUpgradeRows.
                val orderMealExtension = mealExtension?.let {
                    val mainProductId = mealExtension.productId
                    if (configuration.getCount(mainProductId) > step) {
                        val extensionChildren = mealExtension.getChildren()
                        val extensionChildProducts =
                            buildUpgradeRows(extensionChildren, configuration, couponProduct, step)
                        return@let MealExtension2(mainProductId.rawIntraId, extensionChildProducts)
                    } else {
                        return@let null
                    }
                }

                // Each row is quantity 1 of the coupon's default product, with the constant
                // category id and the coupon's id and sequence number.
                val row = OrderRow(
                    1,
                    couponProduct.productId.rawIntraId,
                    "COUPON_CATEGORY_ID",
                    coupon.id,
                    coupon.couponSequenceNumber,
                    false,
                    emptyList(),
                    emptyList(),
                    child,
                    orderMealExtension,
                    ProductOrigin.COUPONS
                )

                request.orderRows.add(row)
            }

            return request
        }

        private fun buildUpgradeRows(
            children: List<CouponProductChild>,
            configuration: CouponConfiguration,
            couponProduct: CouponProduct,
            step: Int
        ): List<ChildProduct> {
            val rows = ArrayList<ChildProduct>()
            // One ChildProduct is added per child, in the order of the child list, whether or not
            // it is upgraded.
            children.forEach { child ->
                val productId = child.productId
                val groupNumber = child.groupNumber
                // Children that have no matching upgrade on the product are always sent with
                // requiresUpgrade false.
                val requiresUpgrade = couponProduct.findUpgrade(productId)?.let {
                    // A matching upgrade marks the child for row step only while its configured
                    // count exceeds step; count 1 marks row 0 only.
                    configuration.getCount(it.getProductId()) > step
                } ?: false
                rows += ChildProduct(
                    productId.rawIntraId,
                    groupNumber,
                    emptyList(),
                    emptyList(),
                    requiresUpgrade
                )
            }
            return rows
        }

        private fun generateHandle(context: Context): String {
            // A UUID string is 36 characters. Dropping the first 6 and prefixing "coupon" keeps
            // the handle at 36 characters, so both branches give the same length.
            val hex = UUID.randomUUID().toString()
            return if (FeatureSupport.isSupported(context)) {
                "coupon" + hex.substring(6)
            } else hex
        }
    }

    companion object {
        /**
         * Bundle keys used by saveState and restoreState.
         */
        private const val KEY_CONFIGURATION = "CDC_CONFIGURATION"
        private const val KEY_START_HOUR = "CDC_START_HOUR"
        private const val KEY_END_HOUR = "CDC_END_HOUR"
        /**
         * CouponOrderFactory holds no state, so one instance is shared by all controllers.
         */
        private val orderBuilder = CouponOrderFactory()
    }
}
