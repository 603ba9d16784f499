/*
 * Declares the callbacks that an order flow reports to. They cover cart and step changes, checkout
 * start and cancel, delivery time choice, coupon and bonus perk choices, and products added to or
 * removed from the cart. Several callbacks take a ViewListType that tells which view raised them.
 * Cart and perk callbacks also carry the CreateOrderUseCase that holds the order.
 */
package fi.valrano.app.analytics5

import fi.valrano.app.busy.NetworkException
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection

interface OrderFlowListener {
    fun onOrderReset(newOrder: CreateOrderUseCase)
    fun onCartItemChanged(order: CreateOrderUseCase)
    fun onStepShown(step: ViewListType, order: CreateOrderUseCase)
    fun onCheckoutStarted()
    fun onFlowCancelled()
    fun onTimeOptionChanged(selectedOption: DeliveryTimeOption, hoursFromNow: Int)
    fun onCouponSelected(productId: String, coupon: CouponConfiguration)
    fun onCouponApplied(step: ViewListType, coupon: CouponConfiguration, promotionId: String)
    fun onBonusPerksSelected(step: ViewListType, permanentOrderId: CreateOrderUseCase, selection: BonusPerkSelection)
    fun onBonusPerkSelected(permanentOrderId: CreateOrderUseCase, selection: BonusPerkSelection)
    fun onProductSelected(
        projectId: String,
        networkException: NetworkException?,
    )
    /**
     * productQty defaults to null, so callers may leave out the quantity and implementers must
     * handle a missing value.
     */
    fun sendProductAddedToCart(
        step: ViewListType,
        permanentOrderId: CreateOrderUseCase,
        product: OrderProduct,
        productQty: Int? = null,
    )
    fun sendProductRemovedFromCart(
        step: ViewListType,
        permanentOrderId: CreateOrderUseCase,
        product: OrderProduct,
        productQty: Int? = null,
    )

    /**
     * NOT_SELECTED stands for the state before any choice is made, so callers never need a
     * nullable option.
     */
    enum class DeliveryTimeOption {
        NOT_SELECTED,
        IMMEDIATELY,
        SHORTCUT,
        CUSTOM
    }

    /**
     * Both properties can be null. SELECT_ADDITIONAL_SALES has no code, and SELECT_PAYMENT_METHOD
     * and CHOOSE_TIME_AND_TAKEAWAY have no label.
     */
    enum class ViewListType(val code: Int?, val label: String? = null) {
        BUILD_ORDER(1, "Purchase preselection view list"),
        SELECT_ADDITIONAL_SALES(null, "Additional sales list"),
        SELECT_BONUS_PERKS(2, "Bonus product list"),
        SELECT_PAYMENT_METHOD(3),
        CHOOSE_TIME_AND_TAKEAWAY(4),
        ORDER_CONFIRMATION(5, "Purchase confirmation view list"),
    }
}
