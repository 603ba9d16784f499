/*
 * Shows the coupon list in a RecyclerView and scrolls it when the view model asks. onCreateView
 * binds the session tokens and the view model, registers a callback on scrollTargetIndex, then
 * builds the adapter with a shared layout manager and a visibility flag and attaches both to the
 * list. The visibility flag follows the lifecycle: it is true in onResume and false in onPause and
 * on destroy, where its listeners are also cleared. onDestroyView detaches the adapter, removes
 * the scroll callback and drops the list reference.
 */
package fi.valrano.app.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.coupon.CouponListController
import fi.valrano.app.coupons.CouponListAdapter2
import fi.valrano.app.databinding.CouponListBinding
import fi.valrano.app.decoration.PositionRangeDividerDecoration
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.ui.view.ScrollDisablingLinearLayoutManager
import fi.valrano.app.util2.ObservableFlag
import javax.inject.Inject

class CouponListFragment : BaseScreenFragment<CouponListController>() {
    @Inject
    lateinit var controller: CouponListController

    @Inject
    lateinit var imageRepository: ProductImageLoader

    @Inject
    lateinit var sessionManager: SessionContext

    private var adapter: CouponListAdapter2? = null
    private var visibilityHelper: ObservableFlag? = null
    private var recyclerView: RecyclerView? = null

    @Inject
    lateinit var trackingHelper: ScreenProvider

    /**
     * A single instance, so the same object that is added in onCreateView can be removed in
     * onDestroyView.
     */
    private val itemChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            scrollToRequestedPosition()
        }
    }

    /**
     * Treats the index as a one-shot request: a non-null, non-negative value scrolls the list and
     * is then reset to null. With a target of 5 the list smooth-scrolls to 5 and the field becomes
     * null; null or -1 is ignored and left as is. The reset fires this callback again, which sees
     * null and returns, so it does not loop.
     */
    private fun scrollToRequestedPosition() {
        val position = controller.viewModel.scrollTargetIndex.get()
        if (position != null && position >= 0) {
            recyclerView?.smoothScrollToPosition(position)
            controller.viewModel.scrollTargetIndex.set(null)
        }
    }

    override fun getController2() = controller

    override fun getTitle(): String = ScreenName.COUPON_LIST.description

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider)
            .component()
            .injectCouponListScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<CouponListBinding>(
            inflater,
            R.layout.fragment_coupon_list,
            container,
            false
        )
        // Starts false and only becomes true once onResume runs.
        val visibility = ObservableFlag(false)
        visibilityHelper = visibility
        binding.setPresenter(sessionManager.tokens)
        binding.setViewModel(controller.viewModel)
        // Applies the bindings now rather than waiting for the next frame.
        binding.executePendingBindings()
        controller.viewModel.scrollTargetIndex.addOnPropertyChangedCallback(itemChangedCallback)

        val context = context ?: return null
        // One layout manager instance is shared by the adapter and the list.
        ScrollDisablingLinearLayoutManager(context).let { layoutManager ->
            CouponListAdapter2(
                inflater,
                imageRepository,
                layoutManager,
                visibility,
                controller.couponListSpinnerController
            ).also { adapter ->
                adapter.setViewModel(controller.viewModel)
                // The controller receives both item clicks and other clicks from the adapter.
                adapter.setItemClickListener(controller)
                adapter.setClickListener(controller)
                this.adapter = adapter
            }

            binding.couponList.let { list ->
                list.addItemDecoration(PositionRangeDividerDecoration(list).setRange(3, -1))
                list.adapter = adapter
                list.layoutManager = layoutManager
                recyclerView = list
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached before its reference is dropped.
        adapter?.let { adapter ->
            adapter.detach()
            this.adapter = null
        }
        // The flag is set back to false, as when paused, before its listeners are cleared and it
        // is released.
        visibilityHelper?.let {
            it.setValue(false)
            it.clearListeners()
        }
        visibilityHelper = null
        controller.viewModel.scrollTargetIndex.removeOnPropertyChangedCallback(itemChangedCallback)
        recyclerView = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps the flag true only while the fragment is resumed.
        visibilityHelper?.setValue(false)
    }

    override fun onResume() {
        super.onResume()
        visibilityHelper?.setValue(true)
    }
}
