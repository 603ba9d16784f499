package fi.valrano.app.order

import android.os.Bundle
import android.os.Parcelable
import fi.valrano.app.additionalsales.RestaurantSalesChecker
import fi.valrano.app.buildorder2.PriceInfo
import fi.valrano.app.buildorder2.PurchaseFlow
import fi.valrano.app.buildorder2.ScreenProvider
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.catalog.Restaurant
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.RestaurantAddress
import fi.valrano.app.orders.OrderProductMapper
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.payment.PaymentMethodModel
import fi.valrano.app.purchase.pickup.DeliveryOptions
import fi.valrano.app.purchase.pickup.PickupTimeModel
import fi.valrano.app.purchase.spices.SelectedSpices
import fi.valrano.app.purchase.spices.SpicesLoader
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.BundleStateListener
import fi.valrano.app.util2.ParcelBundles
import fi.valrano.app.util2.getIntOrNull
import fi.valrano.app.util2.getParcelableArrayListCompat
import fi.valrano.app.util2.getParcelableCompat
import org.joda.time.DateTime
import org.parceler.Parcels
import java.math.BigDecimal
import java.util.UUID

class CreateOrderUseCase(savedState: Bundle? = null) : BundleStateListener {
    /**
     * The current order. Fails if the order has not been initialized.
     */
    var order: Order
        get() {
            // The check runs before `!!`, so reading an unset order fails with this message rather
            // than a bare null-pointer error.
            Assert.checkMessage(hasOrder(), "Order not initialized!")
            return orderField!!
        }
        set(newOrder) {
            orderField = newOrder
        }

    /**
     * Returns true if current order object is set.
     */
    fun hasOrder(): Boolean { return orderField != null }

    /**
     * The order "handle": a random UUID generated when the order builder flow starts, or the
     * handle restored from saved state.
     */
    val orderHandle: String

    /**
     * Restaurant for current order.
     */
    val restaurantId: Int get() = restaurantIdField!!

    /**
     * Returns true if restaurant id is set.
     */
    fun hasRestaurantId(): Boolean { return restaurantIdField != null }

    var restaurantName: String? = null
        private set

    val restaurantAddressStreet: String get() {
        // An empty string, not null, is returned when no address is set.
        return restaurantAddress?.getDisplayLine() ?: ""
    }

    /**
     * Street address of the restaurant.
     */
    val restaurantStreet: String?
        get() = restaurantAddress?.streetAddress

    val restaurantAddressCity: String? get() {
        return restaurantAddress?.city
    }

    /**
     * Returns true if restaurant information is set.
     */
    fun hasRestaurant(): Boolean { return restaurantName != null && restaurantAddress != null }

    var paymentMethod : PaymentMethodModel

    /**
     * Selected time of pickup.
     */
    var pickupTime: PickupTimeModel

    /**
     * Selected purchase code, optional field.
     */
    var purchaseCode: String? = null

    /**
     * Pickup or delivery options for this order.
     */
    var deliveryOptions: DeliveryOptions? = null

    /**
     * Bonus perks selected from perk list.
     */
    var selectedGroupPerks: ArrayList<BonusPerkSelection?>

    /**
     * Bonus perks put aside by restoreBonusPerks and brought back by restoreGroupPerks.
     */
    private var savedBonusPerks: ArrayList<BonusPerkSelection?>

    /**
     * Selected spices.
     */
    var selectedSpices: SelectedSpices

    /**
     * Time creation started.
     */
    var creationTime: DateTime? = null

    /**
     * Whether the current order is an existing order.
     */
    var existing : Boolean = false

    /**
     * Returns current total order price, or an absent amount in the order currency if there is
     * no order or it has no price.
     */
    val totalOrderPrice: OptionalMonetaryAmount get() {
        // An absent amount still carries a currency: the order's, or "EUR" when there is none.
        return orderField?.price ?: AbsentMonetaryAmount.of(currencyCode)
    }

    /**
     * Returns currency used by this order, "EUR" if the order has no price.
     * @return Currency code
     */
    val currencyCode: String
        get() {
            // For example, an order priced in SEK gives "SEK"; no order, or an order without a
            // price, gives "EUR".
            return orderField?.price?.currencyCode ?: "EUR"
        }

    val productCount: Int
        get() = orderField?.productCount ?: 0


    val orderSummary: OrderProductMapper?
        get() = orderField?.let { OrderProductMapper(it) }


    private var orderField: Order? = null
    private var restaurantIdField: Int? = null
    private var restaurantAddress: RestaurantAddress? = null

    private var session : PurchaseFlow? = null

    private val _savedState: Bundle? = savedState

    init {
        this.paymentMethod = PaymentMethodModel()
        this.pickupTime = PickupTimeModel.naModel()
        this.selectedGroupPerks = ArrayList()
        this.savedBonusPerks = ArrayList()
        this.selectedSpices = SelectedSpices()

        if (savedState != null && hasSavedState(savedState)) {
            // A bundle that passes hasSavedState was written by restoreState, which always writes
            // "COUC_orderHandle" too. The handle therefore survives recreation, and the `!!`
            // depends on those two keys being written together.
            orderHandle = savedState.getString("COUC_orderHandle")!!
            // Despite its name, saveState reads every field back from the bundle. Calling it here
            // restores the rest of the use case from the same bundle that supplied the handle.
            saveState(savedState)
        } else {
            // Let's assign a random UUID for the order handle
            orderHandle = UUID.randomUUID().toString()
        }
    }

    /**
     * Reads state out of the bundle, the inverse of restoreState. Each key must match the one
     * restoreState writes. A missing key leaves that field null, or empty for the perk lists.
     */
    override fun saveState(inState: Bundle) {
        // Goes through updateRestaurantId, which also clears name and address. It must therefore
        // run before those two are read back on the next lines, or they would be wiped.
        updateRestaurantId(inState.getIntOrNull("COUC_restaurantId"))
        restaurantName = inState.getString("COUC_restaurantName", null)
        restaurantAddress = Parcels.unwrap<RestaurantAddress>(inState.getParcelableCompat("COUC_restaurantAddress", Parcelable::class.java))
        // A missing list falls back to an empty one, so the perk lists never become null after a
        // restore.
        selectedGroupPerks = ParcelBundles.unwrapList(inState.getParcelableArrayListCompat("COUC_groupPerks", Parcelable::class.java) ?: ArrayList())
        savedBonusPerks = ParcelBundles.unwrapList(inState.getParcelableArrayListCompat("COUC_savedBonusPerks", Parcelable::class.java) ?: ArrayList())
        paymentMethod = Parcels.unwrap<PaymentMethodModel>(inState.getParcelableCompat("COUC_paymentMethod", Parcelable::class.java))
        pickupTime = Parcels.unwrap<PickupTimeModel>(inState.getParcelableCompat("COUC_pickup_time", Parcelable::class.java))
        deliveryOptions = Parcels.unwrap<DeliveryOptions>(inState.getParcelableCompat("COUC_deliveryOptions", Parcelable::class.java))
        selectedSpices = Parcels.unwrap<SelectedSpices>(inState.getParcelableCompat("COUC_selectedSpices", Parcelable::class.java))
        purchaseCode = inState.getString("COUC_purchaseCode")
        orderField = Order.restoreOrNull(inState)
    }

    /**
     * Writes state into the bundle, the inverse of saveState. Keys here and in saveState must stay
     * identical.
     */
    override fun restoreState(outState: Bundle) {
        outState.putString("COUC_orderHandle", orderHandle)
        restaurantIdField?.let { outState.putInt("COUC_restaurantId", it) }
        restaurantName?.let { outState.putString("COUC_restaurantName", it) }
        outState.putParcelable("COUC_restaurantAddress", Parcels.wrap(restaurantAddress))

        orderField?.saveState(outState)

        outState.putParcelableArrayList("COUC_groupPerks", ParcelBundles.wrapList(selectedGroupPerks))
        outState.putParcelableArrayList("COUC_savedBonusPerks", ParcelBundles.wrapList(savedBonusPerks))
        outState.putParcelable("COUC_paymentMethod", Parcels.wrap(paymentMethod))
        outState.putParcelable("COUC_pickup_time", Parcels.wrap(pickupTime))
        outState.putParcelable("COUC_deliveryOptions", Parcels.wrap(deliveryOptions))
        outState.putParcelable("COUC_selectedSpices", Parcels.wrap(selectedSpices))

        // State saved, mark order as not being brand new one on restore
        outState.putBoolean("COUC_existing", true)

        // Save purchase code
        outState.putString("COUC_purchaseCode", purchaseCode)

        // Let session do own saving
        session?.restoreState(outState)
    }

    val hasValidPaymentMethod: Boolean
        get() {
            return PaymentMethodModel.isCardPayable(paymentMethod)
        }

    /**
     * Set restaurant for current order and reset the order currency to "EUR".
     * @param restaurant A restaurant, null value accepted.
     */
    fun setRestaurant(restaurant: Restaurant?) {
        if (restaurant != null) {
            restaurantName = restaurant.name
            restaurantAddress = restaurant.address
        } else {
            restaurantAddress = null
            restaurantName = null
        }

        // Any existing order is switched to "EUR" whenever the restaurant changes, including when
        // it is cleared.
        orderField?.changeCurrency("EUR")
    }

    val hasBonusPerkSelected: Boolean
        get() = selectedGroupPerks.filterNotNull().any { it.isExternalBenefitOption }

    /**
     * Sets restaurant id for this order and clears restaurant name and address.
     *
     * @param id Restaurant id
     */
    fun setRestaurantId(id: Int) {
        updateRestaurantId(id)
    }

    fun updateRestaurantId(id: Int?) {
        restaurantIdField = id
        // Clearing name and address makes hasRestaurant() false until setRestaurant is called
        // again with a restaurant.
        setRestaurant(null as Restaurant?)
    }

    /**
     * Move selected group perks aside into the saved bonus perks.
     */
    fun restoreBonusPerks() {
        // Clearing first means repeated calls replace the saved perks instead of appending to
        // them.
        savedBonusPerks.clear()
        savedBonusPerks.addAll(selectedGroupPerks)
        selectedGroupPerks.clear()
    }

    /**
     * Restore saved perks if no perks are selected and there is something to restore.
     */
    fun restoreGroupPerks() {
        // Refills only an empty selection, so perks chosen after restoreBonusPerks are neither
        // overwritten nor duplicated. The saved list is kept, so it can be restored again later.
        if (selectedGroupPerks.isEmpty() && !savedBonusPerks.isEmpty()) {
            selectedGroupPerks.addAll(savedBonusPerks)
        }
    }


    override fun toString(): String {
        return "CreateOrderUseCase(order=$orderField, orderHandle='$orderHandle', restaurantId=$restaurantId, restaurantName=$restaurantName, restaurantAddressStreet=$restaurantStreet, restaurantAddressCity=$restaurantAddressCity, paymentMethod=$paymentMethod, pickupTime=$pickupTime, deliveryOptions=$deliveryOptions, selectedGroupPerks=$selectedGroupPerks, purchaseCode=$purchaseCode, creationTime=$creationTime, totalOrderPrice=$totalOrderPrice, productCount=$productCount, currencyCode=$currencyCode)"
    }

    /**
     * Returns the purchase flow session, creating it on the first call.
     */
    fun createSession(sessionManager: SessionContext, busyMonitor: BusyTracker,
                      additionalSalesAvailabilityResolver: RestaurantSalesChecker,
                      spicesAvailabilityResolver: SpicesLoader) : ScreenProvider {
        // Only one PurchaseFlow exists per use case. Once created, later calls return it and
        // ignore their arguments.
        var s = session
        if (s != null) {
            return s
        }

        s = PurchaseFlow(sessionManager, busyMonitor, OrderInfoProvider(), additionalSalesAvailabilityResolver, spicesAvailabilityResolver)

        // Session state from the constructor's bundle is applied once, when the session is first
        // built.
        if (_savedState != null) {
            s.saveState(_savedState)
        }
        session = s

        return s
    }

    inner class OrderInfoProvider : PriceInfo {
        override fun getCount(): Int = restaurantId

        override fun getPrice(): BigDecimal {
            val amount = totalOrderPrice
            if (amount is AbsentMonetaryAmount) {
                Assert.fail("totalOrderPrice == null which should not happen")
            }
            // The fold supplies BigDecimal.ZERO as the value for an absent amount if execution
            // continues past the assertion.
            return amount.fold(BigDecimal.ZERO, MonetaryAmount::amount)
        }

        override fun getCurrencyInfo(): OrderType? = deliveryOptions?.type
    }

    companion object {

        @JvmStatic
        fun hasSavedState(savedState: Bundle?): Boolean {
            return savedState != null && savedState.containsKey("COUC_existing")
        }
    }
}
