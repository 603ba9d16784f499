/*
 * Coupon loader screen that inflates a fixed layout and hands its injected controller to the base
 * screen class. The host context must implement ComponentProvider, because onAttach casts it to
 * reach the component. Injection runs before super.onAttach, so the controller is set whenever the
 * base class asks getController2 for it.
 */
package fi.valrano.app.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.di.AppComponent.ComponentProvider
import javax.inject.Inject

class CouponLoaderFragment : BaseScreenFragment<CouponLoaderController>() {
    override fun getTitle(): String? {
        return ScreenName.COUPON_LOADER_VIEW.description
    }

    override fun getController2(): CouponLoaderController {
        return requireController()
    }

    override fun onAttach(context: Context) {
        (context as ComponentProvider).component().injectReceiptScreen(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_coupon_loader, container, false)
    }

    @Inject
    lateinit var controller: CouponLoaderController

    /**
     * Throws UninitializedPropertyAccessException if called before onAttach has injected the
     * lateinit controller.
     */
    fun requireController(): CouponLoaderController {
        return controller
    }
}
