/*
 * Shows one prize coupon bound to its view model, with the presenter handling coupon actions. A
 * CouponImageLoader drives the first and third icons and follows the fragment's lifecycle: it is
 * paused in onPause, started or resumed in onResume, and cancelled when the view is destroyed. The
 * middle icon gets a large image, loaded through ProductImageLoader from the view model's image
 * URL pattern.
 */
package fi.valrano.app.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.databinding.AbstractCouponSpinnerPrizeBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.prizecoupon.CouponImageLoader
import fi.valrano.app.spinner.CouponSinglePresenter
import fi.valrano.app.ui.viewmodel.CouponListSpinnerPrizeSingleCouponViewModel
import javax.inject.Inject

class SingleCouponFragment : BaseScreenFragment<CouponSinglePresenter>() {

    override fun getTitle(): String =
        ScreenName.COUPON_LIST_SPINNER_PRIZE_SINGLE_COUPON.description

    override fun getController2(): CouponSinglePresenter =
        controller

    /**
     * Exists only while the view does. It is null before onCreateView and after onDestroyView, so
     * the pause and resume hooks skip it then.
     */
    private var couponBinder: CouponImageLoader? = null

    @Inject
    lateinit var controller: CouponSinglePresenter

    @Inject
    lateinit var imageRepository: ProductImageLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider).component().injectOrderHistory(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_coupon_list_spinner_prize_single_coupon,
            container,
            false
        ) as AbstractCouponSpinnerPrizeBinding
        binding.setViewModel(controller.viewModel as CouponListSpinnerPrizeSingleCouponViewModel?)
        binding.setCouponListener(controller)
        val couponBinder = CouponImageLoader.create(binding.parentBinding.iconOne, binding.parentBinding.iconThree)
        this.couponBinder = couponBinder
        // Loaded once for each created view, separately from the coupon loader.
        loadCouponImage(binding.parentBinding.iconTwo)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (couponBinder != null) {
            // Cancelled before the reference is dropped, so cancel is the last call the loader
            // receives.
            couponBinder?.cancel()
        }
        couponBinder = null
    }

    override fun onPause() {
        super.onPause()
        if (null != couponBinder) {
            couponBinder?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (null != couponBinder) {
            couponBinder?.startOrResume()
        }
    }

    private fun loadCouponImage(prizeImage: ImageView?) {
        val imageUrlPattern = (controller.viewModel as CouponListSpinnerPrizeSingleCouponViewModel).imageUrlPattern
        // A blank pattern, such as one of only spaces, or a missing image view leaves the icon
        // empty and starts no load.
        if (!imageUrlPattern.isBlank() && prizeImage != null) {
            imageRepository.loadWithSize(imageUrlPattern, ProductImageLoader.ImageSize.LARGE).into(prizeImage)
        }
    }

}
