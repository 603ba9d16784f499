/*
 * Shows one coupon's details and keeps the view in step with the controller's view model. When the
 * view is created, the binding gets the view model and this fragment as presenter, and three
 * observers are registered. One reloads the product icon, one rebuilds the customization rows on
 * any list change, and one loads the custom background image; each also runs once at once, so the
 * first screen is filled before any change arrives. onDestroyView unregisters the same three
 * observers, and the public handlers forward user actions to the controller, which owns the state.
 */
package fi.valrano.app.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import fi.valrano.app.BR
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.coupon.CouponDetailsController
import fi.valrano.app.coupon4.CouponCustomization
import fi.valrano.app.coupon4.CouponType
import fi.valrano.app.databinding.CouponDetailsBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.util2.ChangeCallbackAdapter
import javax.inject.Inject

class CouponDetailsFragment : BaseScreenFragment<CouponDetailsController>() {

    /**
     * Injected in onAttach, so it must not be read before attach; the binding, every observer and
     * every handler go through its viewModel.
     */
    @Inject
    lateinit var controller: CouponDetailsController

    @Inject
    lateinit var imageRepository: ProductImageLoader

    /**
     * Observers are kept in fields so onDestroyView can remove exactly the instances that were
     * added; they are null while no view exists.
     */
    private var backgroundCallback: Observable.OnPropertyChangedCallback? = null
    private var productImageCallback: Observable.OnPropertyChangedCallback? = null

    private var customizationsCallback: ObservableList.OnListChangedCallback<ObservableList<CouponCustomization>>? = null

    override fun getController2() = controller

    override fun getTitle(): String = ScreenName.COUPON_VIEW.description

    /**
     * The host activity's context must implement ComponentProvider, or the cast throws
     * ClassCastException before injection runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider)
            .component()
            .injectMenuScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<CouponDetailsBinding>(
            inflater,
            R.layout.fragment_coupon_details_view,
            container,
            false
        )

        binding.bindProperties(inflater)

        return binding.root
    }

    private fun CouponDetailsBinding.bindProperties(inflater: LayoutInflater) {
        setCouponDetails(controller.viewModel)
        setPresenter(this@CouponDetailsFragment)

        // Despite its name, this observer watches productImageProvider and reloads the product
        // icon on each change.
        backgroundCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                loadProductImage(icon)
            }
        }.also {
            controller.viewModel.productImageProvider.addOnPropertyChangedCallback(it)
        }
        // Initial load, because the callback only fires on later changes.
        loadProductImage(icon)
        // The adapter is cast to the generic callback type so it can be registered on the typed
        // list; the compiler cannot check this cast.
        @Suppress("UNCHECKED_CAST")
        customizationsCallback = (object : ChangeCallbackAdapter() {
            override fun onChanged() {
                renderCustomizationItems(
                    controller.viewModel.customizations,
                    inflater,
                    container
                )
            }
        } as ObservableList.OnListChangedCallback<ObservableList<CouponCustomization>>).also {
            controller.viewModel.customizations.addOnListChangedCallback(it)
            // Calling onChanged directly renders the current rows once, before any list change has
            // happened.
            it.onChanged(controller.viewModel.customizations)
        }
        // Despite its name, this observer watches customBackgroundImageUrl and loads that image
        // into the coupon image view.
        productImageCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, i: Int) {
                loadCouponImage(image)
            }
        }.also {
            controller.viewModel.customBackgroundImageUrl.addOnPropertyChangedCallback(it)
        }
        loadCouponImage(image)
    }

    /**
     * Each observer is removed from the same property it was added to, so later view model changes
     * no longer reach views of the destroyed binding.
     */
    override fun onDestroyView() {
        backgroundCallback?.let { controller.viewModel.productImageProvider.removeOnPropertyChangedCallback(it) }
        backgroundCallback = null
        customizationsCallback?.let { controller.viewModel.customizations.removeOnListChangedCallback(it) }
        customizationsCallback = null
        productImageCallback?.let { controller.viewModel.customBackgroundImageUrl.removeOnPropertyChangedCallback(it) }
        productImageCallback = null
        super.onDestroyView()
    }

    private fun loadProductImage(imageView: ImageView) {
        imageRepository.loadProduct(
            controller.viewModel.productImageProvider.get(),
            ProductImageLoader.ImageSize.DETAILS,
            imageView
        )
    }

    /**
     * A null or blank URL is skipped and the view keeps whatever it already shows; for example "
     * " fails isNotBlank, so nothing loads.
     */
    private fun loadCouponImage(imageView: ImageView) {
        controller.viewModel.customBackgroundImageUrl.get()
            ?.takeIf { it.isNotBlank() }
            ?.also { imageUrl ->
                imageRepository.load(imageUrl, imageView)
            }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPrimaryClick(couponDetails: View) {
        controller.startPurchase()
    }

    fun onSelectionChanged(couponUpgrade: CouponCustomization, isChecked: Boolean) {
        controller.setUpgradeSelected(couponUpgrade, isChecked)
    }

    fun onItemRemoved(item: CouponCustomization) {
        controller.toggleUpgrade(item)
    }

    /**
     * Incrementing and decrementing share one controller call, with steps of +1 and -1.
     */
    fun onItemIncremented(item: CouponCustomization) {
        controller.incrementUpgrade(item, 1)
    }

    fun onItemDecremented(item: CouponCustomization) {
        controller.incrementUpgrade(item, -1)
    }

    fun onShowCustomizations(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.showCouponInfo(childFragmentManager)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCloseClicked(couponDetails: View) {
        controller.startCheckout()
    }

    /**
     * Rebuilds every row from scratch on each change: all views are removed, then one row is
     * inflated per item in list order, so an empty list leaves the container empty.
     */
    private fun renderCustomizationItems(
        items: ObservableList<CouponCustomization>,
        inflater: LayoutInflater,
        container: LinearLayout
    ) {
        container.removeAllViews()

        items.forEach { customizationViewModel ->
            addCustomizationItem(inflater, customizationViewModel, container)
        }
    }

    private fun addCustomizationItem(
        inflater: LayoutInflater,
        customization: CouponCustomization,
        container: LinearLayout
    ) {
        // The when is used as a value and has no else branch, so it must cover every CouponType; a
        // new type will not compile until it gets a layout.
        val layoutResource = when (customization.type) {
            CouponType.MEAL_EXTENSION -> R.layout.view_coupon_meal_extension_item
            CouponType.UPGRADE -> R.layout.view_coupon_upgrade_item
            CouponType.MULTI_PRODUCT_MEAL_EXTENSION -> R.layout.view_coupon_multi_product_meal_extension_item
            CouponType.MULTI_PRODUCT_UPGRADE -> R.layout.view_coupon_multi_product_upgrade_item
        }
        // attachToParent is true, so inflation already adds the row to the container and no
        // addView call is needed.
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResource, container, true)
        // Each row gets its customization, the shared text colors and this fragment as handler,
        // which gives the row layouts access to the handler methods above.
        itemBinding.setVariable(BR.customization, customization)
        itemBinding.setVariable(BR.textColors, controller.viewModel.textColors)
        itemBinding.setVariable(BR.handler, this@CouponDetailsFragment)
    }
}
