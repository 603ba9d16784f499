/*
 * Runs the buy-gift-card screen, passing user actions and results to the injected controller and
 * binding the layout to that controller's view model. onAttach must inject the dependencies before
 * onCreateView reads them. onCreateView then builds three lists, the country code spinner and the
 * focus listeners. The scroll offset is saved and restored through the instance state bundle.
 * While the fragment is resumed, an event bus subscriber turns new-layout events into image picker
 * launches, and the picked image URI goes back to the controller.
 */
package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import fi.valrano.app.R
import fi.valrano.app.databinding.BuyGiftCardFragmentBinding
import fi.valrano.app.databinding.GiftCardOptionBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.GiftCardLayoutOption
import fi.valrano.app.feature.gift_cards.model.ImageSelected
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption
import fi.valrano.app.giftcards.NewGiftCardLayoutOptionHolder
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.BindingViewHolder
import fi.valrano.app.listbinding.EnumListAdapter
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel
import fi.valrano.app.util2.ImageCropContract
import fi.valrano.app.util2.KeyboardHider
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.NumberFormat
import java.util.Locale

/**
 * Screen for buying a gift card.
 */
class BuyGiftCardFragment2 : BaseScreenFragment<BuyGiftCardFragment>() {

    /**
     * Lateinit, so onCreateView, the listeners and activity results all throw if this is not set
     * by the time onAttach finishes.
     */
    lateinit var controller: BuyGiftCardFragment
    lateinit var eventBus: EventBus

    /**
     * The base screen fragment reaches the controller only through this override.
     */
    override fun getController2(): BuyGiftCardFragment = controller

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed. The launch input is the camera flag from launchImagePicker, and a null URI
     * means nothing was picked, so it is ignored.
     */
    private val imagePickerLauncher = registerForActivityResult(ImageCropContract(R.string.buy_gift_card_layout_custom_chooser_title)) { uri ->
        if (uri != null) {
            controller.openImagePicker(uri)
        }
    }

    /**
     * Kept only so onSaveInstanceState can read the offset, and cleared in onDestroyView so no
     * destroyed view is held.
     */
    private var scrollView: ScrollView? = null

    /**
     * The observable and callback are kept as a pair so onDestroyView can detach the callback,
     * which holds the spinner and this fragment.
     */
    private var countryCodeObservable: androidx.databinding.ObservableField<*>? = null
    private var countryCodeCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Non-null only between onResume and onPause.
     */
    private var eventSubscriber: PickImageEventSubscriber? = null

    override fun getTitle(): String {
        return "Buy gift card view"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two request codes from the companion are handled, and any other result is
        // ignored here.
        when (requestCode) {
            REQUEST_INPUT_VERIFICATION -> {
                controller.onPaymentDataResult(resultCode, data)
            }

            REQUEST_SELECT_PAYMENT_SOURCE -> {
                controller.onErrorResolutionResult(resultCode)
            }
        }
    }

    /**
     * The cast throws ClassCastException when the host context does not implement
     * ComponentProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectGiftCardScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = BuyGiftCardFragmentBinding.inflate(inflater, container, false)

        // Lets links inside the price text respond to taps.
        binding.priceText.movementMethod = LinkMovementMethod.getInstance()

        // The amount options are an observable list, so the adapter follows changes made by the
        // controller.
        val priceAdapter = GiftCardOptionAdapter(controller.viewModel.giftCardOptions, inflater)
        binding.amountsList.adapter = priceAdapter

        // The payment models are passed as a plain list and are not observed.
        val extrasAdapter = PaymentMethodAdapter(controller.getPaymentModels(), inflater)
        binding.extrasList.adapter = extrasAdapter

        // The request manager follows this fragment's lifecycle. The item width is computed once
        // and shared by every layout row.
        val loader = Glide.with(this)
        val layoutsAdapter = GiftCardLayoutAdapter(controller.viewModel.layoutOptions, inflater, loader, calculateItemWidth())
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.buy_gift_card_layout_item_spacing)
        val edgeSpacing = resources.getDimensionPixelSize(R.dimen.buy_gift_card_layout_item_inset)
        // Puts the edge inset outside the first and last layout items and itemSpacing between
        // neighbours.
        val spacing = ItemSpacingDecoration(edgeSpacing, itemSpacing)
        binding.designsList.run {
            adapter = layoutsAdapter
            addItemDecoration(spacing)
        }

        // Also fills the spinner right away from the current country code list.
        bindCountryCodeSpinner(binding.vBuyGiftCardReceiver.countrySpinner, controller.viewModel.phoneNumberViewModel.allowedCountryCodes)

        // Validates the phone number only when the field loses focus, not on every keystroke.
        binding.vBuyGiftCardReceiver.phoneInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    controller.validatePhoneNumber()
                }
            }

        bindDeliveryFocusListeners(binding.vBuyGiftCardDelivery.etGiftCardDeliveryOptionDate, binding.vBuyGiftCardDelivery.etGiftCardDeliveryOptionTime)

        // Set after the adapters and listeners, so the bound views already have their adapters
        // when the data arrives.
        binding.viewModel = controller.viewModel

        binding.svBuyGiftCard.also { scroll ->
            if (savedInstanceState != null) {
                scroll.scrollY = savedInstanceState.getInt(KEY_SCROLL_OFFSET)
            }
            scrollView = scroll
        }

        // Hides the keyboard when the user touches the screen outside the input fields.
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.root)

        return binding.root
    }

    /**
     * Sets only horizontal offsets. For example, with edgeSpacing 16 and itemSpacing 8 across
     * three items, item 0 gets left 16, item 1 gets left 8, and item 2 gets left 8 and right 16.
     */
    class ItemSpacingDecoration(private val edgeSpacing: Int, private val itemSpacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                super.getItemOffsets(outRect, view, parent, state)
            }
            outRect.top = 0
            outRect.bottom = 0
            outRect.left = if (position == 0) { edgeSpacing } else { itemSpacing }
            outRect.right = if (position == state.itemCount - 1) { edgeSpacing } else { 0 }
        }
    }

    class GiftCardLayoutAdapter(
        list: ObservableList<GiftCardLayoutOptionViewModel>,
        inflater: LayoutInflater,
        private val requestManager: RequestManager,
        itemWidth: Float
    ) : EnumListAdapter<ListRowType>(list, inflater) {

        /**
         * Width with no decimals and no digit grouping in the US locale, so 1080.0 becomes "1080"
         * and never "1,080".
         */
        private val imageWidth: String

        init {
            // Hands the observable list to the base adapter's observeItems.
            list.also { observeItems(it) }
            imageWidth = NumberFormat.getNumberInstance(Locale.US).apply {
                maximumFractionDigits = 0
                isGroupingUsed = false
            }.format(itemWidth)
        }

        /**
         * Only ITEM rows are supported, and any other row type throws.
         */
        override fun createBinding(type: ListRowType, parent: ViewGroup, inflater: LayoutInflater): ViewDataBinding {
            return when (type) {
                ListRowType.ITEM -> DataBindingUtil.inflate(inflater, R.layout.view_gift_card_layout_item, parent, false)

                else -> throw IllegalArgumentException("Invalid item type")
            }
        }

        override fun bindItem(binding: ViewDataBinding, item: BindableItem) {
            // The cast throws ClassCastException when the list holds an item of another type.
            return bindItem(binding, item as GiftCardLayoutOptionViewModel)
        }

        private fun bindItem(binding: ViewDataBinding, item: GiftCardLayoutOptionViewModel) {
            // Bindings of other classes are left untouched.
            if (binding !is GiftCardOptionBinding) return
            // An existing layout loads its background URL with "{width}" replaced, so
            // ".../{width}/bg.jpg" becomes ".../1080/bg.jpg". A new layout shows the placeholder
            // until an image is selected and then loads that URI. Other states bind nothing.
            when (val layoutOption = item.layout) {
                is ExistingGiftCardLayoutOption -> {
                    requestManager
                        .load(layoutOption.backgroundImage.replace("{width}", imageWidth))
                        .also { req -> bindImage(req, binding) }
                }
                is NewGiftCardLayoutOption -> when (val state = layoutOption.state) {
                    is NewGiftCardLayoutOptionHolder -> {
                        binding.imageView.setImageResource(R.drawable.gift_card_layout_placeholder)
                    }
                    is ImageSelected -> {
                        requestManager
                            .load(state.uri)
                            .also { req -> bindImage(req, binding) }
                    }
                    else -> {}
                }
                else -> {}
            }
        }

        /**
         * The placeholder is shown while loading and on failure. Center crop runs before rounded
         * corners, so the corners are cut from the cropped image.
         */
        private fun bindImage(requestBuilder: RequestBuilder<*>, binding: GiftCardOptionBinding) {
            requestBuilder
                .placeholder(R.drawable.gift_card_layout_placeholder)
                .error(R.drawable.gift_card_layout_placeholder)
                .transform(MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.buy_gift_card_layout_item_image_corner_radius))
                ))
                .into(binding.imageView)
        }

        /**
         * Cancels any pending load for the recycled view so a late image from its old row cannot
         * land in it.
         */
        override fun onViewRecycled(holder: BindingViewHolder) {
            super.onViewRecycled(holder)
            val binding = holder.binding
            if (binding !is GiftCardOptionBinding) return
            requestManager.clear(binding.imageView)
        }

    }

    /**
     * Payment method rows inflated from a fixed layout. The list is not observed.
     */
    class PaymentMethodAdapter(list: List<*>, inflater: LayoutInflater) : EnumListAdapter<ListRowType>(list, inflater) {

        override fun createBinding(type: ListRowType, parent: ViewGroup, inflater: LayoutInflater): ViewDataBinding {
            return when (type) {
                ListRowType.ITEM -> DataBindingUtil.inflate(inflater, R.layout.view_payment_method_item, parent, false)

                else -> throw IllegalArgumentException("Invalid item type")
            }
        }
    }

    /**
     * Amount option rows. The observable list is handed to observeItems.
     */
    class GiftCardOptionAdapter(list: ObservableList<AmountSliderModel>, inflater: LayoutInflater) : EnumListAdapter<ListRowType>(list, inflater) {

        init {
            list.also { observeItems(it) }
        }

        override fun createBinding(type: ListRowType, parent: ViewGroup, inflater: LayoutInflater): ViewDataBinding {
            return when (type) {
                ListRowType.ITEM -> DataBindingUtil.inflate(inflater, R.layout.view_gift_card_option_item, parent, false)

                else -> throw IllegalArgumentException("Invalid item type")
            }
        }
    }

    /**
     * Uses a nullable target, so the event is dropped when no fragment is available.
     */
    class PickImageEventSubscriber(eventBus: EventBus, target: BuyGiftCardFragment2) : WeakEventSubscriber<BuyGiftCardFragment2>(eventBus, target) {

        @Subscribe
        fun onPickImageEvent(event: BuyGiftCardFragment.NewLayoutEvent) {
            target?.launchImagePicker()
        }
    }

    /**
     * Rebuilds the spinner adapter from the current list each time it changes. A null list counts
     * as empty and disables the spinner.
     */
    class CountryCodeSpinnerCallback(private val observable: androidx.databinding.ObservableField<*>, private val fragment: BuyGiftCardFragment2, private val spinner: Spinner) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val source = observable.get() as List<PhoneNumberViewModel.CountryCode>? ?: emptyList()
            spinner.adapter = ArrayAdapter(fragment.context!!, R.layout.view_phone_number_country_code_selection_item, source)
            spinner.isEnabled = source.isNotEmpty()
        }
    }

    class CountryCodeSelectedListener(private val observable: androidx.databinding.ObservableField<*>, private val fragment: BuyGiftCardFragment2) : AdapterView.OnItemSelectedListener {
        /**
         * The position is used as an index into the same list the adapter was built from. An index
         * out of range yields null, so the controller is not called.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            ((observable.get() as List<*>?)?.getOrNull(position) as PhoneNumberViewModel.CountryCode?)?.apply(fragment.controller::onCountryCodeChanged)
        }

        override fun onNothingSelected(p0: AdapterView<*>?) {}
    }

    /**
     * Opens the date or time picker when its field gains focus, passing the view model's
     * customDeliveryOption.
     */
    fun bindDeliveryFocusListeners(dateView: EditText, timeView: EditText) {
        dateView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    controller.onDateClick(controller.viewModel.customDeliveryOption)
                }
            }

        timeView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    controller.onTimeClick(controller.viewModel.customDeliveryOption)
                }
            }
    }

    /**
     * The callback is stored before it is added so onDestroyView can remove it.
     */
    fun bindCountryCodeSpinner(spinner: Spinner, observable: androidx.databinding.ObservableField<*>) {
        CountryCodeSpinnerCallback(observable, this@BuyGiftCardFragment2, spinner).also { callback ->
            countryCodeObservable = observable
            countryCodeCallback = callback
            observable.addOnPropertyChangedCallback(callback)
        }
        // Fires the new callback at once so the spinner is filled before the selection listener is
        // attached.
        observable.notifyPropertyChanged(0)
        spinner.onItemSelectedListener = CountryCodeSelectedListener(observable, this)
    }

    /**
     * Reads the raw dimension value and converts it with the display metrics, falling back to
     * default metrics when no context is available. The result is passed through
     * GiftCardLayoutOption.nearestWidth.
     */
    fun calculateItemWidth(): Float {
        val metrics = context?.resources?.displayMetrics ?: DisplayMetrics()
        val dimension = TypedValue().also { resources.getValue(R.dimen.buy_gift_card_layout_item_width, it, true) }
        return GiftCardLayoutOption.nearestWidth(dimension.getDimension(metrics))
    }

    /**
     * Passes true only when the device reports any camera. With no context, false is passed.
     */
    fun launchImagePicker() {
        val hasCamera = context
            ?.packageManager
            ?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false
        imagePickerLauncher.launch(hasCamera)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback only when both the observable and the callback are set, then drops
        // both references.
        countryCodeObservable?.also { observable -> countryCodeCallback?.also(observable::removeOnPropertyChangedCallback) }
        countryCodeCallback = null
        countryCodeObservable = null
        scrollView = null
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the subscriber created in onResume, so events are handled only while the
        // fragment is resumed.
        eventSubscriber?.also(eventBus::unregister)
        eventSubscriber = null
    }

    override fun onResume() {
        super.onResume()
        // Creates a new subscriber on each resume, and onPause unregisters it.
        val subscriber = PickImageEventSubscriber(eventBus, this)
        eventBus.register(subscriber)
        eventSubscriber = subscriber
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the offset only while a view exists, and onCreateView reads it back.
        scrollView?.also { outState.putInt(KEY_SCROLL_OFFSET, it.scrollY) }
    }

    companion object {
        /**
         * Request codes matched in onActivityResult.
         */
        private const val REQUEST_INPUT_VERIFICATION = 47828
        private const val REQUEST_SELECT_PAYMENT_SOURCE = 47829
        private const val KEY_SCROLL_OFFSET = "bgcf_scroll_offset"
    }

}
