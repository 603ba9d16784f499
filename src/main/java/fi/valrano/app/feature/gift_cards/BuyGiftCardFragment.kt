/*
 * Runs a gift card purchase form: it loads amount options, layouts, phone prefixes and terms links
 * from the gift card controller, then lets the user pick an amount, a layout (a stored one or a
 * cropped image of their own), a delivery time, a recipient and a payment method. On buy it builds
 * a purchase request and hands it to the controller. Results come back through a PurchaseDelegate.
 * When the purchase needs strong customer authentication, the handle is kept in pendingScaHandle
 * and confirmed later, either from the confirmation dialog result or by a delayed retry on resume.
 * ConfirmationState keeps those confirmation calls from overlapping, and payment items are built
 * once and refreshed through refreshDispatcher.
 */
package fi.valrano.app.feature.gift_cards

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat

import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.busy.CallTag
import fi.valrano.app.compat.AppLinks
import fi.valrano.app.compat.ResourcesContextWrapper
import fi.valrano.app.purchase.confirm.PurchaseConfirmScreen
import fi.valrano.app.coupon.ViewModelBaseController
import fi.valrano.app.payment.SetupIntentResponse
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.feature.gift_cards.model.DraftGiftCard
import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.ImageSelected
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import fi.valrano.app.giftcard.GiftCardOptionDTO
import fi.valrano.app.giftcard.GiftCardPurchaseDTO
import fi.valrano.app.giftcard.GiftCardPurchaseDetailsDTO
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory
import fi.valrano.app.giftcards.NewGiftCardLayoutOptionHolder
import fi.valrano.app.giftcards2.BuyGiftCardRoute
import fi.valrano.app.giftcards2.CropImageRoute
import fi.valrano.app.mockpay.GooglePayGateway
import fi.valrano.app.cards.AddPaymentMethodScreen
import fi.valrano.app.cards.CreditCardItem
import fi.valrano.app.cards.CreditCardPaymentOption
import fi.valrano.app.cards.GooglePayPaymentMethodItem
import fi.valrano.app.cards.ItemModel
import fi.valrano.app.cards.ListPaymentMethodsRoute
import fi.valrano.app.cards.PaymentMethodItem
import fi.valrano.app.cards.ItemModel2
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.purchase.sca.ConfirmationType
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.analytics6.WebViewUrlRoute
import fi.valrano.app.screens.BackHandler
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CompletionTracker
import fi.valrano.app.util2.CrashReporter
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.PhoneNumbers
import fi.valrano.app.util2.ResourceUtils
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.readUriBytes
import fi.valrano.app.util2.toDataUri

import java.math.BigDecimal
import java.util.UUID

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.ReadablePeriod
import org.joda.time.Weeks

/**
 * Screen controller for buying a gift card. It implements every listener interface it registers,
 * so the view models, payment items, navigator and dialogs all call back into this one instance.
 */
class BuyGiftCardFragment(
	private val googlePayIntegration: GooglePayGateway,
	private val navigatorProvider: ScreenProvider,
	private val giftCardService: GiftCardController,
	private val analyticsTracker: AnalyticsEventSink,
	private val appPreferences: SharedPrefs,
	private val giftCardFactory: GiftCardLayoutOptionFactory
):
	ViewModelBaseController<BuyGiftCardViewModel, BuyGiftCardRoute>(BuyGiftCardViewModel::class.java),
	ItemModel.Listener,
	CreditCardItem.CreditCardActions,
	Navigator.NavigationListener,
	AmountSliderModel.Listener,
	GiftCardFormModel.FormListener,
	GiftCardLayoutOptionViewModel.OnLayoutClickListener,
	BuyGiftCardViewModel.Listener,
	DialogInfo.DialogResultListener,
	BackHandler
{
	// Fixed order of the payment items: Google Pay first, credit card second.
	// createPaymentMethodItem and createPaymentModel accept only these two types and throw for any
	// other.
	private val paymentMethods = listOf(PaymentMethodType.GOOGLE_PAY, PaymentMethodType.CREDIT_CARD)
	// Lazy, so a single listener instance is created on first use and shared by every payment item
	// in createPaymentModel.
	private val layoutListenerLazy = lazy { PaymentMethodListener(this) }
	// Collects RefreshTrigger bits. checkSession sets SESSION when the user is logged in, and
	// amount changes set GIFT_CARD_VALUE. The completion listener installed in onStart refreshes
	// every payment item.
	private val refreshDispatcher = CompletionTracker(RefreshTrigger.values())
	// Built on first access and then reused for the fragment's lifetime, so card and selection
	// state kept inside the items outlives repeated onStart calls.
	private val paymentItemsLazy = lazy { createPaymentItems() }
	// Tag of the options fetch. It is passed back into fetchBalance on each load and replaced by
	// the tag that call returns.
	private var subscription: CallTag? = null
	// Set by onScaRequired and cleared by onPurchaseSucceeded and onPurchaseFailed, and it
	// survives saveState and restoreState. While it is non-null, onBuyRequested refuses new
	// purchases and handleBack consumes the back press.
	private var pendingScaHandle: String? = null
	// Filled only by a successful options load. Until then buildPurchaseRequest returns null, so
	// no purchase can be sent before the options have arrived.
	private var stripeAccountCountryCode: String? = null
	// Currency for zero amounts before any options load. A failed load resets it to the same
	// value.
	private var currencyCode = "EUR"
	// Terms change time from the last load. While it is non-null, a successful purchase records
	// the acceptance time in preferences.
	private var termsChangedAt: DateTime? = null
	// Guards the confirmation calls made through loadGiftCardByHandle; confirmPendingPurchase and
	// confirmPurchase move it between states.
	private var confirmationState = ConfirmationState.NOT_CONFIRMED

	private val monetaryAmount: MonetaryAmount
		get() {
			// Uses the first selected amount option. For example, a selected value of 25 with
			// currency EUR gives 25 EUR, and no selection gives zero in currencyCode. Both payment
			// items read this as their total.
			return viewModel.giftCardOptions.find(AmountSliderModel::isSelected)
				?.let { option -> MonetaryAmount.create(option.value, option.currencyCode) }
				?: MonetaryAmount.zero(currencyCode)
		}

	override fun createViewModel(): BuyGiftCardViewModel {
		return BuyGiftCardViewModel()
	}

	// Fills the header and delivery-option texts once the view model exists. Allowed country codes
	// start empty until loadGiftCardOptions replaces them, and the custom delivery time starts at
	// DEFAULT_DELIVERY_TIME (12:00).
	override fun onViewModelCreated(viewModel: BuyGiftCardViewModel) {
		super.onViewModelCreated(viewModel)

		with(viewModel) {
			paymentMethodHeaderText.value = getText(R.string.buy_gift_card_payment_methods_header)
			deliveryTimeHeaderText.value = getText(R.string.buy_gift_card_delivery_time_header)
			with(immediateDeliveryOption) {
				title = getText(R.string.buy_gift_card_delivery_time_immediate_title)
				description = getText(R.string.buy_gift_card_delivery_time_immediate_description)
			}
			customDeliveryOption.title = getText(R.string.buy_gift_card_delivery_time_custom_title)
			layoutHeaderText.value = getText(R.string.buy_gift_card_layout_header)
			receiverAndMessageHeaderText.value = getText(R.string.buy_gift_card_receiver_and_message_header)
			phoneNumberViewModel.allowedCountryCodes.value = listOf()
			customDeliveryOption.time = DEFAULT_DELIVERY_TIME
		}
	}

	// Identity comparison selects the clicked delivery option and deselects the other one.
	override fun onDescriptionClick(deliveryTimeOption: GiftCardFormModel) {
		viewModel.immediateDeliveryOption.isSelected = deliveryTimeOption === viewModel.immediateDeliveryOption
		viewModel.customDeliveryOption.isSelected = deliveryTimeOption === viewModel.customDeliveryOption
	}

	override fun onValueChanged(value: BigDecimal) {
		// Only marks the amount trigger. The payment items read the new total through
		// monetaryAmount once refreshDispatcher completes.
		refreshDispatcher.setBit(RefreshTrigger.GIFT_CARD_VALUE)
	}

	// Single selection over the amount options. The notification and the refresh trigger fire only
	// when some option actually changed, so clicking the already selected option does nothing.
	override fun onItemClick(option: AmountSliderModel) {
		var changed = false
		viewModel.giftCardOptions.forEach {
			val isSelected = it.id == option.id
			changed = changed || it.isSelected != isSelected
			it.isSelected = it.id == option.id
		}
		if (changed) {
			viewModel.singleGiftCardOptionSelected.notifyChange()
			refreshDispatcher.setBit(RefreshTrigger.GIFT_CARD_VALUE)
		}
	}

	override fun onChanged(item: ItemModel) {
		// Only ItemModel2 carries a payment method, so other items are ignored.
		if (item !is ItemModel2) {
			return
		}
		var changed = false
		// Selects the clicked method and deselects the rest. The view model records the method
		// only when something changed, and onStart reapplies that recorded choice.
		getPaymentModels().forEach {
			val isSelected = it.method == item.method
			changed = changed || it.selected.value != isSelected
			it.updateSelected(isSelected)
		}
		if (changed) {
			viewModel.selectedPaymentMethod.value = item.method
		}
	}

	override fun onClick(layoutOptionModel: GiftCardLayoutOptionViewModel) {
		// The new-layout tile is not selected here; it posts NewLayoutEvent instead.
		// replaceNewLayoutImage selects it once a cropped image comes back through onNavigated.
		if (layoutOptionModel.layout is NewGiftCardLayoutOption) {
			eventBus.post(NewLayoutEvent)
		} else {
			viewModel.layoutOptions.forEach {
				it.isSelected = it.id == layoutOptionModel.id
			}
			viewModel.layoutOptionSelected.notifyChange()
		}
	}

	fun onCountryCodeChanged(countryCode: PhoneNumberViewModel.CountryCode) {
		viewModel.phoneNumberViewModel.countryCode.setValue(countryCode.phoneNumberCountryCode)
		// Validity depends on the country code, so the number is checked again.
		validatePhoneNumber()
	}

	override fun onEdit() {
		// The payment screens opened here and below return their result through onNavigated, which
		// passes it to the credit card option.
		navigatorProvider.route.navigate(ListPaymentMethodsRoute.overlayRoute())
	}

	override fun onDeleteRequested() {
		navigatorProvider.route.navigate(AddPaymentMethodScreen(Transition.Layer.OVERLAY, AddPaymentMethodScreen.Behaviour.NATURAL_RESULT, null))
	}

	override fun onBuyRequested() {
		// Three cases: a pending SCA handle or unaccepted terms only log. Otherwise
		// purchaseInProgress is raised before the coroutine starts. It is lowered right away if
		// buildPurchaseRequest returns null; otherwise onPurchaseSucceeded or onPurchaseFailed
		// lowers it.
		if (pendingScaHandle != null) {
			if (LOG.isWarnEnabled) {
				LOG.log(LogLevel.WARN, "Refusing to create a new purchase as there is a pending SCA handle: $pendingScaHandle")
			}
		} else if (!viewModel.termsAccepted.value) {
			LOG.warn("Refusing to make purchase as the terms have not been accepted.")
		} else {
			viewModel.purchaseInProgress.value = true
			activeScope?.launch {
				val dto = buildPurchaseRequest()
				if (dto == null) {
					viewModel.purchaseInProgress.value = false
				} else {
					giftCardService.payForGiftCard(dto, createPurchaseCallback())
				}
			}
		}
	}

	override fun onCancelRequested() {
		// Any in-flight confirmation state goes back to NOT_CONFIRMED, so a later confirmation can
		// start, while CONFIRMED is kept. onPurchaseFailed then resets the SCA state and the
		// progress flags.
		giftCardService.cancelPurchase()
		when (confirmationState) {
			ConfirmationState.CONFIRM_QUEUED,
			ConfirmationState.ATTEMPTING_CONFIRM,
			ConfirmationState.CONFIRMING -> confirmationState = ConfirmationState.NOT_CONFIRMED
			else -> {}
		}
		onPurchaseFailed()
	}

	// Returns null when any required piece is missing: form, terms, account country, amount,
	// layout, delivery time, phone number, sender's name or payment method. A custom layout
	// with no picked image also returns null.
	private suspend fun buildPurchaseRequest(): GiftCardPurchaseDetailsDTO? {
		if (!viewModel.formValid.value) {
			return null
		}
		val termsAccepted = viewModel.termsAccepted.value
		if (!termsAccepted) {
			return null
		}
		val accountCountryCode = stripeAccountCountryCode ?: return null
		val giftCard = viewModel.giftCardOptions.find(AmountSliderModel::isSelected) ?: return null
		val layoutOption = viewModel.layoutOptions.find(GiftCardLayoutOptionViewModel::isSelected) ?: return null
		// Exactly one of layoutId and customImage is non-null in a returned request. An existing
		// layout gives its id, and a new layout gives image bytes.
		val layoutId = layoutOption.layout.let {
			when (it) {
				is ExistingGiftCardLayoutOption -> it.id
				is NewGiftCardLayoutOption -> null
			}
		}
		val customImage = layoutOption.layout.let {
			when (it) {
				is ExistingGiftCardLayoutOption -> null
				is NewGiftCardLayoutOption -> {
					when (val state = it.state) {
						is ImageSelected -> {
							// A read failure is logged and treated as missing bytes. The user then
							// sees an internal error dialog, and onBuyRequested clears
							// purchaseInProgress when null comes back.
							val bytes = try {
								context.readUriBytes(state.uri)
							} catch (e: Exception) {
								if (LOG.isErrorEnabled) {
									LOG.logMessageWithThrowable(LogLevel.ERROR, "Failed to read file with uri ${state.uri}", e)
								}
								null
							}
							if (bytes == null) {
								navigatorProvider.route.showDialog(DialogInfo.internalError(R.string.generic_error_reason_unexpected_error))
								return null
							}
							// The image bytes travel inline as a data URI typed image/jpeg.
							bytes.toDataUri("image/jpeg")
						}
						// No picture picked yet (NewGiftCardLayoutOptionHolder).
						else -> return null
					}
				}
			}
		}
		// Immediate delivery wins if both options are selected, and it sends no delivery time.
		val deliveryOption = viewModel.immediateDeliveryOption.takeIf { it.isSelected }
			?: viewModel.customDeliveryOption.takeIf { it.isSelected }
			?: return null
		// A custom option without a complete, valid instant stops the request.
		val deliveryDateTime = when (deliveryOption) {
			is CustomDeliveryOption -> deliveryOption.deliveryDateTime ?: return null
			else -> null
		}
		// If the number cannot be formatted with its country code, the request stops.
		val phoneNumber = PhoneNumbers.formatPhoneNumberWithCountryCode(
			false,
			viewModel.phoneNumberViewModel.countryCode.getValue(),
			viewModel.phoneNumberViewModel.number.getValue()
		) ?: return null
		val senderName = viewModel.sender.getValue() ?: return null
		val paymentOption = getPaymentModels().find { it.selected.value } ?: return null

		// The price goes to exactly one field, chosen by the payment method. For example, a value
		// of 50 paid with Google Pay gives gPayOptionPrice 50, creditCardOptionPrice null and
		// cardId null.
		val creditCardOptionPrice = if (paymentOption.method == PaymentMethodType.CREDIT_CARD) giftCard.value else null
		val gPayOptionPrice = if (paymentOption.method == PaymentMethodType.GOOGLE_PAY) giftCard.value else null
		val cardId = if (paymentOption.method == PaymentMethodType.CREDIT_CARD) viewModel.giftCardId else null
		// A fresh id for each attempt. The SCA return URL embeds it, so an authentication redirect
		// maps back to this order.
		val orderLocalId = UUID.randomUUID().toString()
		val returnUrl = AppLinks.giftCardScaConfirmUri(orderLocalId).toString()
		return GiftCardPurchaseDTO(
			orderLocalId,
			giftCard.id,
			layoutId,
			customImage,
			giftCard.value,
			GiftCardPurchaseDTO.Payment(
				cardId,
				creditCardOptionPrice,
				gPayOptionPrice,
				null,
				GiftCardPurchaseDTO.Payment.SCA(returnUrl, false)
			),
			deliveryDateTime?.let { DateTimeDTO(it) },
			senderName,
			phoneNumber,
			viewModel.message.getValue(),
			termsAccepted
		).let { purchaseDto ->
			GiftCardPurchaseDetailsDTO(
				purchaseDto,
				giftCard.currencyCode,
				accountCountryCode
			)
		}
	}

	private fun createPurchaseCallback(): GiftCardController.PurchaseDelegate {
		// A new delegate for each purchase start, used by both onBuyRequested and
		// onPaymentDataResult. Success and cancellation go to the shared handlers.
		return object : GiftCardController.PurchaseDelegate {
			override fun onBuySucceeded(card: RealizedGiftCard) {
				this@BuyGiftCardFragment.onPurchaseSucceeded(card)
			}

			override fun onCancelled() {
				this@BuyGiftCardFragment.onPurchaseFailed()
			}

			override fun getPurchaseInfo(): GiftCardController.PurchaseDelegate.PurchaseInfo {
				return GiftCardController.PurchaseDelegate.PurchaseInfo(context as Activity, 47828)
			}

			override fun onScaRequired(handle: String) {
				// The handle is stored and the confirmation state reset so a later confirmation
				// may run. The overlay is shown with its cancel button hidden; only a failed quiet
				// attempt in confirmPendingPurchase shows that button.
				if (LOG.isDebugEnabled) {
					LOG.log(LogLevel.DEBUG, "Authentication required for purchase with handle $handle")
				}
				pendingScaHandle = handle
				confirmationState = ConfirmationState.NOT_CONFIRMED
				viewModel.scaOverlayVisible.value = true
				viewModel.scaCancelButtonVisible.value = false
			}
		}
	}

	fun onPreviewRequested() {
		// When createDraftGiftCard returns null, nothing is shown.
		createDraftGiftCard()
			?.let {
				navigatorProvider.route.navigate(GiftCardDetailsView(it, "", GiftCardDetailsView.Mode.PREVIEW))
			}
	}

	private fun createDraftGiftCard(): DraftGiftCard? {
		// Needs termsAndSelectionsValid, a selected amount and a selected layout. A missing
		// message becomes an empty string, while the sender is passed even when null.
		if (!viewModel.termsAndSelectionsValid.value) {
			return null
		}
		val giftCard = viewModel.giftCardOptions.find(AmountSliderModel::isSelected) ?: return null
		val layout = viewModel.layoutOptions.find(GiftCardLayoutOptionViewModel::isSelected) ?: return null
		return DraftGiftCard(
			MonetaryAmount(giftCard.value, giftCard.currencyCode),
			viewModel.sender.getValue(),
			viewModel.message.getValue() ?: "",
			layout.layout
		)
	}

	private fun onPurchaseSucceeded(card: RealizedGiftCard) {
		val handle = pendingScaHandle
		if (handle != null) {
			if (LOG.isDebugEnabled) {
				LOG.log(LogLevel.DEBUG, "Purchase with SCA handle $handle succeeded: $card")
			}
		} else {
			if (LOG.isDebugEnabled) {
				LOG.log(LogLevel.DEBUG, "Purchase succeeded: $card")
			}
		}
		// The stored value is the current time, not the terms change time. loadGiftCardOptions
		// later compares it with the change time to decide whether the terms count as accepted.
		termsChangedAt?.let {
			appPreferences.edit()
				.putLong("bgcc_terms_accepted_at", DateTime.now().millis)
				.apply()
		}
		// Clears all SCA and progress state before the receipt opens, so handleBack no longer
		// blocks.
		pendingScaHandle = null
		viewModel.scaOverlayVisible.value = false
		viewModel.scaCancelButtonVisible.value = false
		viewModel.purchaseInProgress.value = false
		navigatorProvider.route.navigate(GiftCardDetailsView(card, "", GiftCardDetailsView.Mode.RECEIPT))
	}

	// Resets the handle, the overlays and the progress flag, and logs whether an SCA handle was
	// involved. It does not touch confirmationState; callers set that first.
	private fun onPurchaseFailed() {
		val handle = pendingScaHandle
		if (handle != null) {
			if (LOG.isWarnEnabled) {
				LOG.log(LogLevel.WARN, "Purchase with SCA handle $handle failed")
			}
		} else {
			LOG.warn("Purchase failed")
		}
		pendingScaHandle = null
		viewModel.scaOverlayVisible.value = false
		viewModel.scaCancelButtonVisible.value = false
		viewModel.purchaseInProgress.value = false
	}

	override fun onDestroy() {
		super.onDestroy()
		// Detaches the navigator listener that onResume adds.
		navigatorProvider.route.removeListener(this)
	}

	override fun onNavigated(viewToBePopped: Any?) {
		// Payment screens return an optional SetupIntentResponse, which goes to the credit card
		// option even when it is null. The crop screen's Uri replaces the new-layout image only if
		// it is present.
		when (viewToBePopped) {
			AddPaymentMethodScreen.SCREEN_NAME,
			ListPaymentMethodsRoute.ROUTE -> {
				val response = navigatorProvider.route.takePopResult(SetupIntentResponse::class.java)
				LOG.debug("Card selected in {}: {}", viewToBePopped, response != null)
				findCreditCardItem(PaymentMethodType.CREDIT_CARD)
					?.let { it as CreditCardPaymentOption }
					?.onCardSelected(response)
			}
			ScreenName.CROP_IMAGE_VIEW -> {
				navigatorProvider.route.takePopResult(Uri::class.java)?.let(::replaceNewLayoutImage)
			}
			else -> {}
		}
	}

	private fun validateDeliveryTime(): Boolean {
		val customOption = viewModel.customDeliveryOption
		val date = customOption.date
		val time = customOption.time
		val instant = customOption.deliveryDateTime

		// Date set without a time puts the error under the time.
		if (date != null && time == null) {
			customOption.dateText = null
			customOption.timeText = (getText(R.string.buy_gift_card_delivery_time_custom_error_missing_time))
			return false
		}
		// Time set without a date puts the error under the date. Since the time defaults to 12:00,
		// picking no date shows this once validation runs.
		if (date == null && time != null) {
			customOption.dateText = (getText(R.string.buy_gift_card_delivery_time_custom_error_missing_date))
			customOption.timeText = null
			return false
		}
		// Both values are set, but they give no usable instant, so the error goes under the time.
		if (date != null && time != null && instant == null) {
			customOption.dateText = null
			customOption.timeText = (getText(R.string.buy_gift_card_delivery_time_custom_error_illegal_instant))
			return false
		}

		// No errors remain, and the result is true only when a delivery instant exists.
		customOption.dateText = null
		customOption.timeText = null
		return instant != null
	}

	fun validatePhoneNumber(): Boolean {
		// An empty number fails without showing an error text.
		if (viewModel.phoneNumberViewModel.number.isEmpty()) {
			return false
		}
		// Whitespace is removed before the validity check. The error text, or null when the number
		// is valid, is then set on the number field.
		viewModel.phoneNumberViewModel.stripWhitespaceFromNumber()
		val error = if (viewModel.phoneNumberViewModel.isPhoneNumberValid) null
			else getText(R.string.validation_error_invalidPhoneNumber)
		viewModel.phoneNumberViewModel.number.setText(error)
		return error == null
	}

	private fun findCreditCardItem(type: PaymentMethodType): PaymentMethodItem? {
		return getPaymentItems().find { it.paymentType == type }
	}

	override fun handleBack(): Boolean {
		// Back is consumed while SCA is pending or the controller is busy, which keeps the user on
		// the form during a purchase.
		return pendingScaHandle != null || giftCardService.isBusy()
	}

	fun openImagePicker(uri: Uri) {
		navigatorProvider.route.navigate(CropImageRoute(uri))
	}

	private fun replaceNewLayoutImage(uri: Uri) {
		// Does nothing when no new-layout option exists. The old model's listener is detached
		// before a fresh model replaces it at the same index.
		val layoutModelOptionIndex = viewModel.layoutOptions.indexOfFirst { it.layout is NewGiftCardLayoutOption }
			.takeUnless { it == -1 } ?: return
		val layoutModelOption = viewModel.layoutOptions[layoutModelOptionIndex]
		val newLayoutOption = layoutModelOption.layout.let { it as? NewGiftCardLayoutOption } ?: return
		layoutModelOption.setListener(null)

		val replacedImageState = ImageSelected(uri)
		val replacedLayoutOption = NewGiftCardLayoutOption(newLayoutOption.name, replacedImageState)
		val replacedLayoutModelOption = GiftCardLayoutOptionViewModel(replacedLayoutOption)
		replacedLayoutModelOption.setListener(this)
		replacedLayoutModelOption.isSelected = true

		// All other layouts are deselected, so the replaced image tile becomes the only selection.
		viewModel.layoutOptions.forEach { it.isSelected = false }
		viewModel.layoutOptions[layoutModelOptionIndex] = replacedLayoutModelOption
		viewModel.layoutOptionSelected.notifyChange()
	}

	private fun getLayoutListener(): PaymentMethodListener {
		return layoutListenerLazy.value
	}

	private fun getPaymentItems(): List<PaymentMethodItem> {
		return paymentItemsLazy.value
	}

	// Maps each payment item to its label model. These are the models that carry selection and the
	// payment method.
	fun getPaymentModels(): List<ItemModel2> = getPaymentItems().map(PaymentMethodItem::getLabels)

	private fun confirmPendingPurchase(handle: String) {
		// The quiet retry runs only from NOT_CONFIRMED, so a repeated resume cannot start a second
		// lookup.
		if (confirmationState != ConfirmationState.NOT_CONFIRMED) {
			return
		}
		confirmationState = ConfirmationState.ATTEMPTING_CONFIRM
		if (LOG.isDebugEnabled) {
			LOG.log(LogLevel.DEBUG, "Trying to confirm pending purchase with SCA handle $handle")
		}
		giftCardService.loadGiftCardByHandle(handle, object : GiftCardController.RedeemListener {
			override fun onRedeemed(card: RealizedGiftCard) {
				confirmationState = ConfirmationState.CONFIRMED
				onPurchaseSucceeded(card)
			}

			// The cancel button is shown. If confirmPurchase arrived during the attempt
			// (CONFIRM_QUEUED), the explicit confirmation now runs; otherwise the state resets for
			// the next resume.
			override fun onFailed() {
				if (LOG.isDebugEnabled) {
					LOG.log(LogLevel.DEBUG, "Failed to confirm pending purchase with SCA handle $handle")
				}
				viewModel.scaCancelButtonVisible.value = true
				when (confirmationState) {
					ConfirmationState.CONFIRM_QUEUED -> confirmPurchase(handle)
					else -> confirmationState = ConfirmationState.NOT_CONFIRMED
				}
			}
		})
	}

	private fun confirmPurchase(handle: String) {
		// From NOT_CONFIRMED or CONFIRM_QUEUED it starts an explicit lookup. During a quiet
		// attempt the request is only queued, while CONFIRMING and CONFIRMED ignore it.
		when (confirmationState) {
			ConfirmationState.NOT_CONFIRMED,
			ConfirmationState.CONFIRM_QUEUED -> {
				confirmationState = ConfirmationState.CONFIRMING
				if (LOG.isDebugEnabled) {
					LOG.log(LogLevel.DEBUG, "Confirming pending purchase with SCA handle $handle")
				}
				giftCardService.loadGiftCardByHandle(handle, object : GiftCardController.RedeemListener {
					override fun onRedeemed(card: RealizedGiftCard) {
						confirmationState = ConfirmationState.CONFIRMED
						onPurchaseSucceeded(card)
					}

					// Unlike the quiet retry, failure here is final: the user sees an error dialog
					// and the purchase is reset.
					override fun onFailed() {
						confirmationState = ConfirmationState.NOT_CONFIRMED
						if (LOG.isWarnEnabled) {
							LOG.log(LogLevel.WARN, "Failed to confirm pending purchase with SCA handle $handle")
						}
						navigatorProvider.route.showDialog(DialogInfo.internalError(R.string.purchase_confirmation_error_confirming))
						onPurchaseFailed()
					}
				})
			}
			ConfirmationState.ATTEMPTING_CONFIRM -> confirmationState = ConfirmationState.CONFIRM_QUEUED
			ConfirmationState.CONFIRMED,
			ConfirmationState.CONFIRMING -> {}
		}
	}

	override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, payload: Any?): Boolean {
		// Only the "scaResult" dialog is handled and consumed. A missing payload fails the
		// purchase, and a confirmation of another kind is reported to the crash reporter before
		// failing.
		if (dialogId == "scaResult") {
			val result = payload as? PurchaseConfirmScreen
			if (result != null) {
				val type = result.arguments as ConfirmationType
				if (type is GiftCardOrderConfirmation) {
					confirmPurchase(type.orderHandle)
				} else {
					CrashReporter.recordException(IllegalArgumentException("unhandled confirmation type $type"))
					onPurchaseFailed()
				}
			} else {
				onPurchaseFailed()
			}
			return true
		}
		return false
	}

	override fun onStart() {
		super.onStart()

		// Listeners and the phone input filter are set on every start, then the options are
		// reloaded.
		viewModel.listener = this
		with(viewModel) {
			immediateDeliveryOption.listener = this@BuyGiftCardFragment
			customDeliveryOption.listener = this@BuyGiftCardFragment
			phoneNumberViewModel.number.setFilter(::phoneNumberInterceptor)
		}

		loadGiftCardOptions()
		(viewModel.selectedPaymentMethod.value)?.let { checkPaymentMethod ->
			getPaymentModels().forEach {
				if (it.method == checkPaymentMethod) {
					it.updateSelected(true)
				}
			}
		}
		refreshDispatcher.setCompletionListener {
			getPaymentItems().forEach {
				it.refresh()
			}
		}
	}

	private fun phoneNumberInterceptor(source: CharSequence, start: Int, before: Int, count: Int): CharSequence? {
		// Intercept adding phone number contents
		if (count < 2) {
			return null
		}

		// Strip whitespace
		val strippedSource = source.filterNot { it.isWhitespace() }
		val allowedPhoneNumberPrefixes = viewModel.phoneNumberViewModel.allowedCountryCodes
			.value?.map(PhoneNumberViewModel.CountryCode::phoneNumberCountryCode) ?: listOf()
		// The first allowed prefix found in the text is stripped when it leads. For example, with
		// prefix +358, pasting "+358 40 123" gives "+35840123" and then "40123".
		return allowedPhoneNumberPrefixes.find { strippedSource.contains(it) }
			?.let { strippedSource.removePrefix(it) } ?: strippedSource
	}

	override fun checkSession() {
		super.checkSession()
		// Only a logged-in session sets the session trigger.
		if (sessionManager.isLoggedIn) {
			refreshDispatcher.setBit(RefreshTrigger.SESSION)
		}
	}

	private fun loadGiftCardOptions() {
		// giftCardsLoaded stays false until the load succeeds or fails.
		viewModel.giftCardsLoaded = false
		subscription = giftCardService.fetchBalance(subscription, { giftCardOptions ->
			stripeAccountCountryCode = giftCardOptions.stripeAccountCountryCode
			currencyCode = giftCardOptions.currencyCode
			val termsChanged = giftCardOptions.termsChanged?.dateTime
			termsChangedAt = termsChanged
			// Amount options are rebuilt by id, and each new model takes over the previous model's
			// selection through setSelectedItem.
			viewModel.giftCardOptions.groupBy { it.id }
				.let { alreadyRetrieved ->
					viewModel.replaceGiftCardOptions(giftCardOptions.giftCards.map { option ->
						createOptionModel(
							option,
							giftCardOptions.currencyCode,
							alreadyRetrieved[option.id]?.firstOrNull()
						).also {
							it.listener = this
						}
					})
				}
			viewModel.layoutOptions.groupBy { it.id }
				.let { alreadyRetrieved ->
					viewModel.layoutOptions.clear()
					// Server layouts come first, followed by one new-layout tile, and each keeps
					// the selection its old model with the same id had.
					viewModel.layoutOptions.addAll(giftCardOptions.layouts.map(giftCardFactory::createExistingOption)
						.plus(giftCardFactory.createNewOption())
						.map { option ->
							// Keep the selection state if previously had been set
							GiftCardLayoutOptionViewModel(option).also { it.setListener(this) }
								.also { model ->
									alreadyRetrieved[model.id]?.firstOrNull()?.let { model.isSelected = it.isSelected }
								}
						})
				}
			// Each prefix becomes a country code with an empty first argument.
			viewModel.phoneNumberViewModel.allowedCountryCodes.value = giftCardOptions.phoneNumberPrefixes
				.map { prefix -> PhoneNumberViewModel.CountryCode("", prefix) }
			viewModel.termsUrl.value = giftCardOptions.termsOfUseUrl
			viewModel.privacyPolicyUrl.value = giftCardOptions.privacyPolicyUrl

			// Stored acceptance counts only if it is set and not older than the terms change time;
			// with no change time, any stored value counts. For example, stored 1000 with a change
			// at 2000 is not accepted, and a change at 500 is accepted.
			val termsAccepted = appPreferences.getLong("bgcc_terms_accepted_at", -1L)
			if (termsAccepted > -1L && termsAccepted >= (termsChanged?.millis ?: -1L)) {
				viewModel.termsAcceptedAt.value = if (termsAccepted > -1L) DateTime(termsAccepted) else null
				viewModel.termsAccepted.value = true
			} else {
				viewModel.termsAcceptedAt.value = null
				viewModel.termsAccepted.value = false
			}

			viewModel.giftCardsLoaded = true
		}, {
			// On failure the options are emptied and the links cleared, and the currency falls
			// back again.
			viewModel.replaceGiftCardOptions(listOf())
			viewModel.termsUrl.value = null
			viewModel.privacyPolicyUrl.value = null
			viewModel.giftCardsLoaded = true
			currencyCode = "EUR"
		}, getNavigator())
	}

	override fun onResume() {
		super.onResume()

		// Listener and session observation are attached on each resume.
		getNavigator().onBusyChanged()

		navigatorProvider.route.addListener(this)
		observeSession()

		// Retry confirming a pending SCA purchase shortly after resuming
		Handler(Looper.getMainLooper()).postDelayed({
			pendingScaHandle?.let { handle -> confirmPendingPurchase(handle) }
		}, 500L)
	}

	fun onErrorResolutionResult(resultCode: Int) {
		// A resolved error retries the whole purchase through onBuyRequested; otherwise the
		// purchase fails.
		giftCardService.registerActivityListener(resultCode) { resolved: Boolean ->
			if (LOG.isDebugEnabled) {
				LOG.log(LogLevel.DEBUG, "Error resolution result: $resolved")
			}
			if (resolved) {
				onBuyRequested()
			} else {
				onPurchaseFailed()
			}
		}
	}

	fun onPaymentDataResult(resultCode: Int, data: Intent?) {
		// Payment data returns to the controller with a fresh delegate, so its outcome reaches the
		// same handlers as onBuyRequested.
		giftCardService.resumePendingPurchase(resultCode, data, context as Activity, 47829, createPurchaseCallback())
	}

	override fun onTermsOpened(url: String) {
		// Logs an analytics hint, then opens the terms in a web view.
		analyticsTracker.showHint("Gift cards Terms of Service")
		navigatorProvider.route.navigate(WebViewUrlRoute(url, R.string.buy_gift_card_terms_title))
	}

	// Closes the form, as back does.
	override fun onDismissRequested() {
		navigatorProvider.route.popView(ScreenName.BUY_GIFT_CARD_VIEW)
	}

	override fun onPrivacyPolicyOpened(url: String) {
		// Logs an analytics hint, then opens the privacy policy in a web view.
		analyticsTracker.showHint("Gift cards Privacy Policy")
		navigatorProvider.route.navigate(WebViewUrlRoute(url, R.string.buy_gift_card_privacy_policy_title))
	}

	private fun createPaymentItems(): List<PaymentMethodItem> = paymentMethods.map(::createPaymentModel)

	private fun createPaymentMethodItem(type: PaymentMethodType): ItemModel2 {
		// Both items start disabled. PaymentMethodListener enables them once the item reports its
		// availability.
		return when (type) {
			PaymentMethodType.CREDIT_CARD -> CreditCardItem(
				type,
				getText(R.string.purchase_option_selection_paymentMethod_creditCard),
				ResourceUtils.getDrawable(resources, R.drawable.ic_payment_card)
			).apply {
				label.value = getText(R.string.purchase_option_selection_paymentMethod_creditCard_payWithAnotherCard)
				isEnabled = false
				setListener(this@BuyGiftCardFragment)
			}
			PaymentMethodType.GOOGLE_PAY -> ItemModel2(
				type,
				getText(R.string.generic_googlePay),
				ResourceUtils.getDrawable(resources, R.drawable.google_pay_mark)
			).apply {
				isEnabled = false
				setListener(this@BuyGiftCardFragment)
			}
			else -> throw AssertionError("Should not be here. Unknown method: $type")
		}
	}

	// Wraps the label item in a controller item. Both kinds use monetaryAmount as the total and
	// zero in currencyCode as the default or due amount.
	private fun createPaymentModel(type: PaymentMethodType): PaymentMethodItem {
		val item = createPaymentMethodItem(type)
		return when (type) {
			PaymentMethodType.CREDIT_CARD -> {
				CreditCardPaymentOption(
					resources,
					sessionManager,
					item as CreditCardItem,
					object : CreditCardPaymentOption.CreditCardPaymentCallbacks {
						override fun getTotal(): MonetaryAmount {
							return monetaryAmount
						}

						override fun getAmountDue(): MonetaryAmount {
							return MonetaryAmount.zero(currencyCode)
						}

						override fun setAmount(amount: MonetaryAmount?) {
							// Not used
						}

						override fun getDefaultCardId(): Long? {
							return viewModel.giftCardId
						}

						// The chosen card id and text are stored in the view model.
						// buildPurchaseRequest reads the id as cardId for credit card purchases.
						override fun saveCard(cardId: Long, text: String) {
							LOG.debug("Setting card id={}", cardId)
							viewModel.giftCardId = cardId
							viewModel.giftCardCode = text
						}
					},
					false
				)
			}
			PaymentMethodType.GOOGLE_PAY -> {
				GooglePayPaymentMethodItem(
					context,
					sessionManager,
					item,
					googlePayIntegration,
					object : GooglePayPaymentMethodItem.Accessor {
						override fun restaurantId(): Int {
							return -1
						}

						override fun currentAmount(): MonetaryAmount {
							return monetaryAmount
						}

						// Google Pay has no amount due: zero in the current currency.
						override fun defaultAmount(): MonetaryAmount {
							return MonetaryAmount.zero(currencyCode)
						}

						override fun setAmount(amount: MonetaryAmount?) {
							// Not used
						}
					},
					false
				)
			}
			else -> throw AssertionError("Should not be here. Non-controllable method: $type")
		}.also {
			// Checks the built item's type and attaches the shared availability listener.
			Assert.check(it.paymentType == type)
			it.setListener(getLayoutListener())
		}
	}

	private fun createOptionModel(
		optionDto: GiftCardOptionDTO,
		currencyCode: String,
		previous: AmountSliderModel?
	): AmountSliderModel {
		// Uses a sliding custom amount only when both an upper bound and a step exist; otherwise
		// the amount is fixed.
		val maximum = optionDto.valueUpperBound
		val step = optionDto.step
		return when {
			maximum != null && step != null -> CustomGiftCardOptionModel(
				optionDto.id,
				optionDto.value,
				maximum,
				step,
				currencyCode
			)
			else -> FixedGiftCardOptionModel(
				optionDto.id,
				optionDto.value,
				currencyCode
			)
		}.also { option -> previous?.setSelectedItem(option) }
	}

	// The bits that refreshDispatcher waits on before refreshing the payment items.
	enum class RefreshTrigger {
		SESSION,
		GIFT_CARD_VALUE
	}

	inner class PaymentMethodListener(
		private val fragment: BuyGiftCardFragment
	) : PaymentMethodItem.Listener {
		/**
		 * Available items are enabled and selectable. Available-but-not-selectable and unavailable
		 * items lose their selection, and only unavailable ones are disabled. An UNKNOWN item
		 * stays enabled but unselectable and keeps its selection.
		 */
		override fun onStateChanged(
			from: PaymentMethodItem,
		) {
			val item = from.labels
			when (from.availability) {
				PaymentMethodItem.Availability.AVAILABLE -> {
					item.isEnabled = true
					item.setSelectable(true)
				}
				PaymentMethodItem.Availability.AVAILABLE_NOT_SELECTABLE -> {
					item.isEnabled = true
					item.setSelectable(false)
					item.updateSelected(false)
				}
				PaymentMethodItem.Availability.NOT_AVAILABLE -> {
					item.isEnabled = false
					item.setSelectable(false)
					item.updateSelected(false)
				}
				PaymentMethodItem.Availability.UNKNOWN -> {
					item.isEnabled = true
					item.setSelectable(false)
				}
			}
		}

		override fun onVisibilityChanged(from: PaymentMethodItem, visible: Boolean) {
			// A visible item becomes selected and recorded as the chosen method, while a hidden
			// one is only deselected.
			from.labels.updateSelected(visible)
			if (visible) {
				fragment.viewModel.selectedPaymentMethod.value = from.paymentType
			}
		}
	}

	// NOT_CONFIRMED is idle, ATTEMPTING_CONFIRM a quiet retry, CONFIRM_QUEUED an explicit request
	// waiting on that retry, CONFIRMING an explicit lookup, and CONFIRMED done.
	enum class ConfirmationState {
		NOT_CONFIRMED,
		ATTEMPTING_CONFIRM,
		CONFIRM_QUEUED,
		CONFIRMING,
		CONFIRMED
	}

	// Posted on the event bus when the new-layout tile is clicked.
	object NewLayoutEvent

	private companion object {
		/**
		 * Default custom delivery time, and the hour used for the earliest pickable date.
		 */
		private val DEFAULT_DELIVERY_TIME = LocalTime(12, 0)
		private val TWO_WEEKS: ReadablePeriod = Weeks.TWO
	}

	override fun createTransition(bundle: BundleReader): BuyGiftCardRoute {
		return BuyGiftCardRoute(bundle)
	}

	override fun restoreState(inState: Bundle) {
		super.restoreState(inState)
		// A restored handle is retried by the delayed confirmation in onResume.
		pendingScaHandle = inState.getString("bgcc_pending_sca_order_handle")
	}

	override fun saveState(outState: Bundle) {
		super.saveState(outState)
		// Keeps a pending SCA order across recreation under the same key restoreState reads.
		outState.putString("bgcc_pending_sca_order_handle", pendingScaHandle)
	}

	override fun onDateClick(deliveryTimeOption: GiftCardFormModel) {
		val context = ResourcesContextWrapper.wrap(context)
		val now = DateTime.now()
		// The earliest date is today at 12:00, or tomorrow if that time has passed. For example,
		// at 14:30 it is tomorrow at 12:00, and the latest date is two weeks later.
		val earliest = DateTime(
			now.year,
			now.monthOfYear,
			now.dayOfMonth,
			DEFAULT_DELIVERY_TIME.hourOfDay,
			DEFAULT_DELIVERY_TIME.minuteOfHour
		).let { if (it.isBefore(now)) it.plusDays(1) else it }
		val latest = earliest.plus(TWO_WEEKS)
		val initialDate = deliveryTimeOption.date ?: earliest.toLocalDate()
		val dialog = DatePickerDialog(
			context,
			R.style.datePickerDialogStyle,
			{ _, year, month, dayOfMonth -> deliveryTimeOption.date = LocalDate(year, month + 1, dayOfMonth); validateDeliveryTime() },
			initialDate.year,
			initialDate.monthOfYear - 1,
			initialDate.dayOfMonth
		)
		dialog.datePicker.minDate = earliest.millis
		dialog.datePicker.maxDate = latest.millis
		dialog.show()
	}

	override fun onTimeClick(deliveryTimeOption: GiftCardFormModel) {
		val context = ResourcesContextWrapper.wrap(context)
		// Without a chosen time, the picker opens at the current time, in 24-hour format when the
		// device uses it.
		val initial = deliveryTimeOption.time ?: LocalTime.now()
		TimePickerDialog(
			context,
			R.style.datePickerDialogStyle,
			{ _, h, m -> deliveryTimeOption.time = LocalTime(h, m); validateDeliveryTime() },
			initial.hourOfDay,
			initial.minuteOfHour,
			DateFormat.is24HourFormat(context)
		).show()
	}
}
