/*
 * Holds the state of a gift card purchase form for data binding: amount and layout options, the
 * delivery choice, the recipient phone number, the message and sender, terms acceptance, the
 * payment method and the SCA overlay flags. Derived ObservableBoolean and ObservableInt objects
 * compute validity and visibility in get(), and are built with the observables they depend on so
 * that bindings refresh when those inputs change. Changes to WatchedBoolean, WatchedString and
 * phone inputs are pushed by listeners set up in init. formValid joins the checks, and
 * purchaseEnabled also requires no purchase in progress. Clicks go to a Listener that is held
 * weakly.
 */
package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import fi.valrano.app.BR
import fi.valrano.app.R
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.items2.Headed
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel
import fi.valrano.app.ui.viewmodel.WatchedBoolean
import fi.valrano.app.ui.viewmodel.WatchedString
import fi.valrano.app.util2.HtmlUtils
import java.lang.ref.WeakReference
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.parceler.Parcel

/**
 * Every constructor parameter has a default, so a no-argument call builds an empty form, while
 * readModel passes each value in explicitly.
 */
@Parcel
class BuyGiftCardViewModel constructor(

    var giftCardId: Long? = null,

    var giftCardCode: String? = null,

    var giftCardsLoaded: Boolean = false,

    val termsUrl: ObservableField<String?> = ObservableField(),

    val privacyPolicyUrl: ObservableField<String?> = ObservableField(),

    val termsAccepted: WatchedBoolean = WatchedBoolean(false),

    val termsAcceptedAt: ObservableField<DateTime?> = ObservableField(),

    val giftCardOptions: ObservableList<AmountSliderModel> = ObservableArrayList(),

    val paymentMethodHeaderText: ObservableField<String> = ObservableField(""),

    val deliveryTimeHeaderText: ObservableField<String> = ObservableField(""),

    val immediateDeliveryOption: ImmediateDeliveryOption = ImmediateDeliveryOption(),

    val customDeliveryOption: CustomDeliveryOption = CustomDeliveryOption(),

    val layoutHeaderText: ObservableField<String> = ObservableField(""),

    val layoutOptions: ObservableList<GiftCardLayoutOptionViewModel> = ObservableArrayList(),

    val receiverAndMessageHeaderText: ObservableField<String> = ObservableField(""),

    val phoneNumberViewModel: PhoneNumberViewModel = PhoneNumberViewModel().apply {
        /**
         * This setting applies only to the default instance; a PhoneNumberViewModel passed in
         * keeps its own value.
         */
        allowPhoneCountryCodeChange = true
    },

    val message: WatchedString = WatchedString(),

    val sender: WatchedString = WatchedString(),

    val scaOverlayVisible: ObservableBoolean = ObservableBoolean(false),

    val scaCancelButtonVisible: ObservableBoolean = ObservableBoolean(false),

    val selectedPaymentMethod: ObservableField<PaymentMethodType?> = ObservableField(),

    val purchaseInProgress: ObservableBoolean = ObservableBoolean(false),
) : BaseObservable() {

    fun getEmptyStateVisibility(): Int{
        // Before loading finishes, neither the empty state nor the list shows: with loaded false
        // and no options this is GONE, and getOptionsListVisibility is GONE too.
        return if(giftCardOptions.isEmpty() && giftCardsLoaded) View.VISIBLE else View.GONE
    }

    fun getOptionsListVisibility(): Int{
        return if (giftCardOptions.isEmpty()) View.GONE else View.VISIBLE
    }

    val deliveryTimeHeaderVisibility = object : ObservableInt(this@BuyGiftCardViewModel, termsAcceptedAt) {
        // The header is rebuilt when termsAcceptedAt changes, and shows only once options exist
        // and an acceptance time is set.
        override fun get(): Int = if (getOptionsListVisibility() == View.VISIBLE && termsAcceptedAt.get() != null) View.VISIBLE else View.GONE
    }

    val otherPaymentVisibility = object : ObservableInt(this@BuyGiftCardViewModel, selectedPaymentMethod) {
        // A null payment method counts here, so while the list is visible this and
        // googlePayVisibility are always opposites.
        override fun get(): Int = if (getOptionsListVisibility() == View.VISIBLE && selectedPaymentMethod.get() != PaymentMethodType.GOOGLE_PAY) View.VISIBLE else View.GONE
    }

    val googlePayVisibility = object : ObservableInt(this@BuyGiftCardViewModel, selectedPaymentMethod) {
        override fun get(): Int = if (getOptionsListVisibility() == View.VISIBLE && selectedPaymentMethod.get() == PaymentMethodType.GOOGLE_PAY) View.VISIBLE else View.GONE
    }

    init {
        // Re-evaluate the derived flags whenever the watched inputs change
        termsAccepted.setListener { termsNotAccepted.notifyChange() }
        // These lambdas read senderNotBlank and formValid when they run, not now; those properties
        // are set further down, in declaration order, after this block.
        sender.setListener { senderNotBlank.notifyChange() }
        phoneNumberViewModel.countryCode.setListener { formValid.notifyChange() }
        phoneNumberViewModel.number.setListener { formValid.notifyChange() }
    }

    // Adapts each header text to the Headed interface; every header here has a null subtitle.
    val paymentMethodHeaderItem = object : Headed {
        override fun getTitle(): ObservableField<String> = paymentMethodHeaderText
        override fun getSubtitle(): ObservableField<String?>? = null
    }

    val deliveryTimeHeaderItem = object : Headed {
        override fun getTitle(): ObservableField<String> = deliveryTimeHeaderText
        override fun getSubtitle(): ObservableField<String?>? = null
    }

    val layoutHeaderItem = object : Headed {
        override fun getTitle(): ObservableField<String> = layoutHeaderText
        override fun getSubtitle(): ObservableField<String?>? = null
    }

    val receiverAndMessageHeaderItem = object : Headed {
        override fun getTitle(): ObservableField<String> = receiverAndMessageHeaderText
        override fun getSubtitle(): ObservableField<String?>? = null
    }

    val termsNotAccepted = object : ObservableBoolean(termsUrl) {
        // True when there is no terms URL or the box is checked. Only termsUrl is a declared
        // dependency, so changes to the checkbox arrive through the listener in init.
        override fun get(): Boolean = termsUrl.get() == null || termsAccepted.isChecked
    }

    val singleGiftCardOptionSelected = object : ObservableBoolean() {
        // Requires exactly one selected option; selecting none or two gives false.
        override fun get(): Boolean = giftCardOptions.count { option -> option.isSelected } == 1
    }

    val paymentMethodSelected = object : ObservableBoolean(selectedPaymentMethod) {
        override fun get(): Boolean = selectedPaymentMethod.get() != null
    }

    val customDeliveryValid = object : ObservableBoolean(customDeliveryOption) {
        // A custom delivery counts only when it is selected and has a date and time.
        override fun get(): Boolean = customDeliveryOption.isSelected && customDeliveryOption.getDeliveryDateTime() != null
    }

    // Exactly one of the two delivery options has to be in effect
    val deliveryOptionChosen = object : ObservableBoolean(immediateDeliveryOption, customDeliveryValid) {
        // Selecting immediate delivery while a custom date is also valid gives false, and so does
        // selecting neither.
        override fun get(): Boolean = immediateDeliveryOption.isSelected xor customDeliveryValid.get()
    }

    val layoutOptionSelected = object : ObservableBoolean() {
        override fun get(): Boolean = layoutOptions.count { option -> option.isSelected } == 1
    }

    val senderNotBlank = object : ObservableBoolean() {
        // A sender made only of whitespace fails.
        override fun get(): Boolean = sender.getValue().isNotBlank()
    }

    val termsAndSelectionsValid = object : ObservableBoolean(singleGiftCardOptionSelected, layoutOptionSelected, senderNotBlank) {
        // Beyond the three dependencies, the options list must be visible, that is, at least one
        // option is loaded.
        override fun get(): Boolean = singleGiftCardOptionSelected.get() && layoutOptionSelected.get() && senderNotBlank.get() && getOptionsListVisibility() == View.VISIBLE
    }

    val termsVisibility = object : ObservableInt(this@BuyGiftCardViewModel, termsAndSelectionsValid) {
        override fun get(): Int = if (termsAndSelectionsValid.get() && getOptionsListVisibility() == View.VISIBLE) View.VISIBLE else View.GONE
    }

    val formValid = object : ObservableBoolean(
        termsNotAccepted,
        singleGiftCardOptionSelected,
        paymentMethodSelected,
        deliveryOptionChosen,
        layoutOptionSelected,
        senderNotBlank
    ) {
        // isPhoneNumberValid is not a declared dependency; the listeners in init on countryCode
        // and number call notifyChange when the phone input changes.
        override fun get(): Boolean =
            termsNotAccepted.get() &&
                    singleGiftCardOptionSelected.get() &&
                    paymentMethodSelected.get() &&
                    deliveryOptionChosen.get() &&
                    layoutOptionSelected.get() &&
                    phoneNumberViewModel.isPhoneNumberValid &&
                    senderNotBlank.get()
    }

    val purchaseEnabled = object : ObservableBoolean(formValid, purchaseInProgress) {
        // Blocks a second purchase while one is running, even when the form is valid.
        override fun get(): Boolean = formValid.get() && !purchaseInProgress.get()
    }

    val scaOverlayVisibility = object : ObservableInt(scaOverlayVisible) {
        override fun get(): Int = if (scaOverlayVisible.get()) View.VISIBLE else View.GONE
    }

    val scaCancelButtonVisibility = object : ObservableInt(scaCancelButtonVisible) {
        override fun get(): Int = if (scaCancelButtonVisible.get()) View.VISIBLE else View.GONE
    }

    // Held as a weak reference so this model does not keep the listener alive; once the listener
    // is collected, clicks do nothing.
    private var _listener: WeakReference<Listener>? = null
    var listener: Listener?
        get() = _listener?.get()
        set(value) { _listener = value?.let { WeakReference(it) } }

    fun onBuyClicked(view: View) {
        // The view argument matches the signature a binding click expression calls and is not
        // read.
        listener?.onBuyRequested()
    }

    fun onCancelClicked(view: View) {
        listener?.onCancelRequested()
    }

    fun onDismissClicked(view: View) {
        listener?.onDismissRequested()
    }

    fun buildTermsText(context: Context, termsUrl: String?, privacyPolicyUrl: String?): CharSequence =
        context.getString(R.string.buy_gift_card_terms_accept, termsUrl, privacyPolicyUrl).let { string ->
            HtmlUtils.replaceLinkSpans(string, 0) { _, url ->
                when (url) {
                    // The URL of the clicked link is compared with both arguments, and the first
                    // match wins, so two equal URLs always go to onTermsOpened. The callback
                    // returns false for every link.
                    termsUrl -> listener?.onTermsOpened(url)
                    privacyPolicyUrl -> listener?.onPrivacyPolicyOpened(url)
                }

                false
            }
    }

    fun formatTermsAcceptedAt(context: Context, dateTime: DateTime?): String =
        if (dateTime != null) {
            // The date is formatted with Joda's short pattern for the default locale; a null date
            // gives an empty string.
            context.getString(
                R.string.buy_gift_card_terms_accepted_at,
                DateTimeFormat.shortDate().print(dateTime)
            )
        } else ""

    interface Listener {
        fun onTermsOpened(url: String)
        fun onPrivacyPolicyOpened(url: String)
        fun onBuyRequested()
        fun onCancelRequested()
        fun onDismissRequested()
    }

    fun replaceGiftCardOptions(giftCardOptions: List<AmountSliderModel>){
        // Clear and addAll each raise list change events; the explicit notify also refreshes
        // bindings that read giftCardOptions, such as the visibility getters.
        this.giftCardOptions.clear()
        this.giftCardOptions.addAll(giftCardOptions)
        notifyPropertyChanged(BR.giftCardOptions)
    }

}
