/*
 * Holds the observable state of the order confirmation screen: restaurant name and address, the
 * confirmation items, payment details, delivery type, pickup time, an info bar, and flags for
 * controls, an overlay and pending-order cancellation. The restaurant fields are exposed only
 * through the BindingSource getters, and the info bar only through InfoBarProvider. Its Parcelable
 * companion class reads every field back and passes them through the full constructor.
 */
package fi.valrano.app.purchase.confirmation

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.BindingSource
import fi.valrano.app.buildorder.InfoBarProvider
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import org.parceler.Parcel

@Parcel
public class OrderConfirmationViewModel : BindingSource, InfoBarProvider {

    constructor(
        restaurantName: ObservableField<String>,
        restaurantAddress: ObservableField<String>,
        items: ObservableArrayList<ConfirmationTypeProvider>,
        isPrePaid: ObservableBoolean,
        isGooglePay: ObservableBoolean,
        paymentText: ObservableField<String>,
        multiPaymentOptions: ObservableField<List<PaymentOption>>,
        deliveryType: ObservableField<String>,
        pickupTime: ObservableField<String>,
        infoBar: PurchaseInfoBarViewModel,
        controlsEnabled: ObservableBoolean,
        overlayVisible: ObservableBoolean,
        pendingOrderCancelVisible: ObservableBoolean,
    ) {
        this.restaurantName = restaurantName
        this.restaurantAddress = restaurantAddress
        this.items = items
        this.isPrePaid = isPrePaid
        this.isGooglePay = isGooglePay
        this.paymentText = paymentText
        this.multiPaymentOptions = multiPaymentOptions
        this.deliveryType = deliveryType
        this.pickupTime = pickupTime
        this.infoBar = infoBar
        this.controlsEnabled = controlsEnabled
        this.overlayVisible = overlayVisible
        this.pendingOrderCancelVisible = pendingOrderCancelVisible
    }

    /**
     * Sets the starting state: restaurant fields holding null, empty strings for payment text,
     * delivery type and pickup time, and an empty option list. Controls start enabled, the overlay
     * and cancel option start hidden, and the info bar is built with false.
     */
    constructor() : this(ObservableField(), ObservableField(), ObservableArrayList(), ObservableBoolean(),
            ObservableBoolean(), ObservableField(""), ObservableField(emptyList()), ObservableField(""),
            ObservableField(""), PurchaseInfoBarViewModel(false), ObservableBoolean(true), ObservableBoolean(false),
            ObservableBoolean(false))

    private val restaurantName: ObservableField<String>

    private val restaurantAddress: ObservableField<String>

    val items: ObservableArrayList<ConfirmationTypeProvider>

    val isPrePaid: ObservableBoolean

    val isGooglePay: ObservableBoolean

    val paymentText: ObservableField<String>

    val multiPaymentOptions: ObservableField<List<PaymentOption>>

    val deliveryType: ObservableField<String>

    val pickupTime: ObservableField<String>

    private val infoBar: PurchaseInfoBarViewModel

    val controlsEnabled: ObservableBoolean

    val overlayVisible: ObservableBoolean

    val pendingOrderCancelVisible: ObservableBoolean

    /**
     * The primary binding is the address and the secondary is the name. The parceler writes them
     * in that secondary-then-primary order to match what its read expects.
     */
    override fun getPrimaryBinding(): ObservableField<String> = restaurantAddress

    override fun getSecondaryBinding(): ObservableField<String> = restaurantName

    override fun getInfoBarModel(): PurchaseInfoBarViewModel? = infoBar

    /**
     * A name and value pair for one payment choice, parcelled by its own wrapper.
     */
    @Parcel
    public class PaymentOption (val name: String, val value: String)
}
