/*
 * Holds the observable state of a purchase code screen for data binding, and exposes the order
 * detail blocks through OrderDetailsProvider. Constructor properties carry the state a caller
 * sets. The members declared in the body derive drawable, color and visibility values from those
 * properties on each get, and they are rebuilt with every instance rather than stored. The class
 * is annotated for Parceler, and PurchaseCodeViewModel$$Parcelable writes and reads exactly the
 * constructor properties in constructor order. A property added to the constructor must therefore
 * also be added to both sides of that wrapper.
 */
package fi.valrano.app.purchase.code

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.valrano.app.R
import fi.valrano.app.items2.Headed
import fi.valrano.app.items2.createDetailsVisibility
import fi.valrano.app.order.details.OrderDetailsProvider
import fi.valrano.app.purchase.common.order.details.OrderClubDetailsViewModel
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel
import fi.valrano.app.ui.viewmodel.WatchedListWithIndex
import fi.valrano.app.ui.viewmodel.WatchedString
import org.parceler.Parcel

@Parcel
class PurchaseCodeViewModel(
    val title: ObservableField<String>,
    val purchaseCode: WatchedString,
    val isPrepaidOrder: ObservableBoolean,
    val message: ObservableField<String>,
    val isLargePurchaseCodeVisible: ObservableBoolean,
    val isLargePurchaseCodeTextDimmed: ObservableBoolean,
    val isStatusIconDimmed: ObservableBoolean,
    val selfServiceQRAvailable: ObservableBoolean,
    val noteList: WatchedListWithIndex<Note>,
    val clubDetails: OrderClubDetailsViewModel,
    val actionText: ObservableField<String>,

        // Details blocks
    val pickupModel: OrderPickupDetailsViewModel,
    val restaurant: OrderRestaurantDetailsViewModel,
    private val paymentDetails: OrderPaymentDetailsViewModel,
    val orderItems: ObservableField<List<PurchaseCodeOrderItemViewModel>>,

        // Action buttons
    val isCloseButtonVisible: ObservableBoolean,
    val isShareCodeAllowed: ObservableBoolean,

    val orderContainsAlcoholProducts: ObservableBoolean, // Whether products contain alcohol
    val isProgressIndicatorVisible: ObservableBoolean,
    val orderTimeLabel: ObservableField<String>,
    val orderTimeValue: ObservableField<String>,
    val orderTimeColor: ObservableField<Int>,
    val pickupTimeLabel: ObservableField<String>,
    val pickupTimeValue: ObservableField<String>,
    val pickupTimeColor: ObservableField<Int>,
    val isDeliveryOptionsInfoAvailable: ObservableBoolean
) : OrderDetailsProvider {
    /**
     * The no-argument form builds every observable empty. Both time colors start at valrano_black,
     * the time strings start as an empty string and the delivery options flag starts false. The
     * argument order must match the primary constructor, because many neighbouring parameters
     * share a type and a swap would still compile.
     */
    constructor() : this(
        ObservableField(),
        WatchedString(),
        ObservableBoolean(),
        ObservableField(),
        ObservableBoolean(),
        ObservableBoolean(),
        ObservableBoolean(),
        ObservableBoolean(),
        WatchedListWithIndex<Note>(Note::class.java),
        OrderClubDetailsViewModel(),
        ObservableField(),
        OrderPickupDetailsViewModel(), // pickupModel
        OrderRestaurantDetailsViewModel(), // restaurant
        OrderPaymentDetailsViewModel(), // paymentDetails
        ObservableField(), // orderItems
        ObservableBoolean(), // isCloseButtonVisible
        ObservableBoolean(), // isShareCodeAllowed
        ObservableBoolean(),
        ObservableBoolean(),
        ObservableField(""),
        ObservableField(""),
        ObservableField(R.color.valrano_black),
        ObservableField(""), // pickupTimeLabel
        ObservableField(""),
        ObservableField(R.color.valrano_black), // pickupTimeColor
        ObservableBoolean(false) // isDeliveryOptionsInfoAvailable
    )

    /**
     * These three are body properties, not constructor properties, so the parcel wrapper does not
     * save them and an instance restored from a parcel starts them empty.
     */
    val orderTimeDescription = ObservableField<Drawable>()
    val pickupTimeDescription = ObservableField<String>()
    val isDeliveryInfoVisible = ObservableBoolean()

    /**
     * This ObservableInt is registered on isProgressIndicatorVisible, so bound views are notified
     * when that flag changes. Its get recomputes the drawable on every call instead of using a
     * stored value; for example, true gives purchase_code_bg_circular.
     */
    val backgroundDrawable: ObservableInt = object : ObservableInt(isProgressIndicatorVisible) {
        override fun get(): Int = if (isProgressIndicatorVisible.get())
            R.drawable.purchase_code_bg_circular
        else
            R.drawable.purchase_code_bg
    }

    /**
     * Presents the order time pair as a Headed item that shares the same ObservableField
     * instances, so setting orderTimeLabel or orderTimeValue updates the item without any copying.
     */
    val orderTimeItem = object : Headed {
        override fun getSubtitle(): ObservableField<String> = orderTimeValue

        override fun getTitle(): ObservableField<String> = orderTimeLabel
    }

    val pickupTimeItem = object : Headed {
        override fun getSubtitle(): ObservableField<String> = pickupTimeValue

        override fun getTitle(): ObservableField<String> = pickupTimeLabel
    }

    val orderTimeVisibility = orderTimeValue.createDetailsVisibility()
    val pickupTimeVisibility = pickupTimeValue.createDetailsVisibility()

    /**
     * Gives VISIBLE when either time row's visibility is VISIBLE, and otherwise GONE. For example,
     * VISIBLE and GONE give VISIBLE, while INVISIBLE and GONE give GONE. The two dependencies make
     * bound views refresh when either row changes.
     */
    val timeVisibility = object : ObservableInt(orderTimeVisibility, pickupTimeVisibility) {
        override fun get(): Int = listOf(orderTimeVisibility, pickupTimeVisibility)
            .map { it.get() }
            .find { it == View.VISIBLE } ?: View.GONE
    }

    /**
     * Dimmed text uses valrano_base_gray_500 and normal text uses valrano_black. The value is
     * recomputed on each get and refreshed through the isLargePurchaseCodeTextDimmed dependency.
     */
    val largeCodeTextColor = object : ObservableInt(isLargePurchaseCodeTextDimmed) {
        override fun get(): Int = if (isLargePurchaseCodeTextDimmed.get())
            R.color.valrano_base_gray_500
        else
            R.color.valrano_black
    }

    override fun getRestaurantDetails(): OrderRestaurantDetailsViewModel = restaurant

    override fun getPickupDetails(): OrderPickupDetailsViewModel = pickupModel

    /**
     * paymentDetails is private, so this getter is the only way to read it from outside the class,
     * including from the parcel writer.
     */
    override fun getPaymentDetails(): OrderPaymentDetailsViewModel = paymentDetails

    @Parcel
    data class Note(
        val icon: Int,
        val text: String,
        val additionalText: String?,
        val iconText: String?
    ) {
        /**
         * The shorter form leaves iconText null.
         */
        constructor(icon: Int, text: String, additionalText: String?) : this(icon, text, additionalText, null)
    }
}
