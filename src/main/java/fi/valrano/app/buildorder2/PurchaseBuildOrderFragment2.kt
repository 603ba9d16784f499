/*
 * Connects the build order screen's views to its controller. onCreateView inflates the data-bound
 * layout, fills a RecyclerView from the controller's selection items and registers two property
 * callbacks. The first scrolls the list whenever the controller's binding publishes a display
 * request. The second mirrors the view model's load state into the BusyTracker. onDestroyView
 * removes both callbacks before it releases the adapter and views, so neither callback runs
 * against a destroyed view. Category jump results and info bar events go back to the controller,
 * whose selection controller maps ids and categories to indices that the adapter turns into list
 * positions.
 */
package fi.valrano.app.buildorder2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.buildorder.ViewBinder
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.databinding.PurchaseBuildOrderBinding
import fi.valrano.app.di.ApplicationDependencies
import fi.valrano.app.infobar.InfoBarFragment
import fi.valrano.app.infobar.InfoBarProductItemViewModel
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.view.LinearLayoutManagerWithSmoothScrollToTop
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.ParagraphBreakTransformation

/**
 * The build order screen (PURCHASE_BUILD_ORDER): the restaurant's products in a list, the chosen
 * ones in the info bar, and the order button that goes on to the next purchase step. The sticky
 * category header opens the category jump dialog. While the products load, the screen counts as
 * busy.
 */
class PurchaseBuildOrderFragment2 : InfoBarFragment<PurchaseBuildOrderFragment>(), ViewBinder, Refreshable {

    /**
     * Must be set before onCreateView, which reads its view model, selection state, items and
     * binding.
     */
    lateinit var controller: PurchaseBuildOrderFragment

    /**
     * Counts this fragment as busy while products load; updateBusy keeps its increase and decrease
     * calls paired.
     */
    lateinit var busyMonitor: BusyTracker

    private var itemsRecyclerView: RecyclerView? = null
    private var productListAdapter: ProductAdapter? = null
    private var bottomSheetView: View? = null
    private var topView: View? = null
    private var displayItemRequestObserver: Observable.OnPropertyChangedCallback? = null
    private var loadStateObserver: Observable.OnPropertyChangedCallback? = null
    /**
     * True while this fragment holds a count in busyMonitor; updateBusy compares against it so
     * repeated LOADING notifications do not count twice.
     */
    private var busy = false

    /**
     * Both views come from the binding in onCreateView and are null before it and after
     * onDestroyView.
     */
    override fun getContentView(): View? = topView
    override fun getBottomSheetView(): View? = bottomSheetView
    override fun getController2(): PurchaseBuildOrderFragment = controller
    override fun getTitle(): String = ScreenName.PURCHASE_BUILD_ORDER.description

    override fun injectComponent(component: ApplicationDependencies) {
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        // The superclass's returned view is not used; this method returns the binding's root
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: PurchaseBuildOrderBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_build_order, container, false)
        val viewModel = controller.viewModel
        binding.setBuildOrderViewModel(viewModel)
        // The layout reaches this fragment through both variables, which is how bindView and
        // onClick receive its events.
        binding.setBuildOrderItem(this)
        binding.setPurchaseInfo(this)

        bottomSheetView = binding.leftLayout
        topView = binding.rightLayout

        val list: RecyclerView = binding.itemList
        itemsRecyclerView = list
        // scrollToItemById uses scrollToPositionWithOffset only when this manager is a
        // LinearLayoutManager, and smooth scrolling otherwise.
        list.layoutManager = LinearLayoutManagerWithSmoothScrollToTop(requireContext(), LinearLayoutManager.VERTICAL, false)
        val selectionState = controller.getSelectionState()
        // One selection state object fills every listener slot of the adapter, so all row events
        // go to the controller's selection state.
        val adapter = ProductAdapter(
            inflater,
            settings,
            ParagraphBreakTransformation(resources, R.integer.paragraph_space_multiplier),
            selectionState, selectionState, selectionState, selectionState, selectionState,
            selectionState, selectionState, selectionState, selectionState
        )
        // Items are set before the adapter is attached, so the first layout pass already has the
        // full list.
        adapter.setItems(controller.selectionController.getItems())
        productListAdapter = adapter
        // Drawn over the rows rather than beneath them.
        list.addItemDecoration(ProductTypeItemCallback(list).setDrawOver(true))
        list.itemAnimator = NoChangeItemAnimator()
        list.adapter = adapter

        initSelectedProducts(binding.infoBar, true)

        // A request to show a product scrolls to it, or jumps there in JUMP mode.
        val displayObserver = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // The controller's binding must be an ObservableField that holds a
                // DisplayItemRequest or null; any other non-null value throws ClassCastException
                // here.
                val request = (sender as androidx.databinding.ObservableField<*>).get() as ProductSelectionPresenter.DisplayItemRequest?
                val itemId = request?.itemId
                // A null request and a null or empty id are ignored.
                if (itemId != null && !TextUtils.isEmpty(itemId)) {
                    scrollToItemById(itemId, request.displayMode == ProductSelectionPresenter.ItemDisplayMode.JUMP)
                }
            }
        }
        controller.getBinding().addOnPropertyChangedCallback(displayObserver)
        // Kept so that onDestroyView can detach it from the controller's binding. Without that,
        // the callback would keep reaching this fragment after its views are gone.
        displayItemRequestObserver = displayObserver

        val loadObserver = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                updateBusy(viewModel.loadState.get() == LoadState.LOADING)
            }
        }
        viewModel.loadState.addOnPropertyChangedCallback(loadObserver)
        loadStateObserver = loadObserver
        // Applies the current state once, because the callback fires only on later changes; a
        // screen that is already loading counts as busy at once.
        updateBusy(viewModel.loadState.get() == LoadState.LOADING)

        return binding.root
    }

    /**
     * The sticky category header: collapses the info bar and, while resumed, offers the categories
     * to jump to.
     */
    override fun refresh() {
        collapseIfExpanded()
        // Outside the resumed state no dialog is shown; with no product prices there are no
        // categories to offer.
        if (isResumed) {
            val productPrices = controller.getProductPrices()
            if (!productPrices.isEmpty()) {
                CategoryJumpDialog
                    .newInstance(CATEGORY_JUMP, 0, productPrices, null)
                    .show(childFragmentManager, CATEGORY_JUMP)
            }
        }
    }

    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, data: Any?): Boolean {
        // The superclass sees the result first. A positive category jump result is claimed here
        // even when its data is not a String.
        var handled = super.onDialogResult(dialogId, button, data)
        if (CATEGORY_JUMP == dialogId && button == DialogInfo.ButtonType.POSITIVE) {
            handled = true
            if (data is String) {
                val itemIndex = controller.selectionController.indexOfCategory(data)
                // The adapter's getPreviousIndex gets the index after the category's item; a null
                // index or position leaves the list where it is.
                val position = itemIndex?.let { productListAdapter?.getPreviousIndex(it + 1) }
                if (position != null) itemsRecyclerView?.smoothScrollToPosition(position)
            }
        }
        return handled
    }

    /**
     * Called from the load observer, once right after registration and with false from
     * onDestroyView, so a view destroyed mid-load still releases its count.
     */
    private fun updateBusy(loading: Boolean) {
        // Counted once per loading period, so increase and decrease stay paired.
        if (loading == busy) return
        busy = loading
        if (loading) busyMonitor.increase(this) else busyMonitor.decrease(this)
    }

    private fun scrollToItemById(itemId: String, jump: Boolean) {
        // Each step returns quietly when its value is missing: an unknown id, an index the adapter
        // cannot place, or a list that is already released.
        val itemIndex = controller.selectionController.indexOfItemId(itemId) ?: return
        val itemPosition = productListAdapter?.getPreviousIndex(itemIndex) ?: return
        val list = itemsRecyclerView ?: return
        val layoutManager = list.layoutManager
        if (jump && layoutManager is LinearLayoutManager) {
            // Offset 0 puts the item's top at the list's top with no animation.
            layoutManager.scrollToPositionWithOffset(itemPosition, 0)
        } else {
            list.smoothScrollToPosition(itemPosition)
        }
    }

    override fun onDestroyView() {
        // Callbacks are removed first, so no late change reaches the views released below.
        displayItemRequestObserver?.let { controller.getBinding().removeOnPropertyChangedCallback(it) }
        displayItemRequestObserver = null
        loadStateObserver?.let { controller.viewModel.loadState.removeOnPropertyChangedCallback(it) }
        loadStateObserver = null
        // Releases the busy count if loading was still in progress.
        updateBusy(false)
        // The adapter is emptied and detached before the list reference is dropped.
        productListAdapter?.clearItems()
        productListAdapter = null
        itemsRecyclerView?.adapter = null
        itemsRecyclerView = null
        // bottomSheetView and topView are cleared only after the superclass runs, so
        // getContentView and getBottomSheetView still return them during it.
        super.onDestroyView()
        bottomSheetView = null
        topView = null
    }

    /**
     * The order button.
     */
    override fun bindView(ignored: View) {
        // The superclass handles the event before the controller moves on.
        super.bindView(ignored)
        controller.navigateToNextStep()
    }

    override fun onItemAdded(itemViewModel: InfoBarProductItemViewModel) {
        // The info bar is collapsed before the controller scrolls to the product; a row without an
        // order product id only asserts.
        collapseIfExpanded()
        val orderProductId = itemViewModel.orderProductId
        if (orderProductId != null) controller.scrollToProduct(orderProductId)
        else Assert.failFormatted("Tried to scroll to an item without id: %s", itemViewModel)
    }

    override fun isItemRemovable(itemViewModel: InfoBarProductItemViewModel): Boolean {
        // A row with a null id is never removable; otherwise the controller's selection decides.
        return itemViewModel.orderProductId?.let { controller.isProductSelected(it) } ?: false
    }

    override fun onClick(ignored: View) {
        // Same order as bindView: the superclass first, then the controller asks to confirm
        // leaving.
        super.onClick(ignored)
        controller.confirmExit()
    }

    companion object {
        /**
         * Serves as both the dialog id and its fragment tag, so onDialogResult recognises the
         * result by it.
         */
        private const val CATEGORY_JUMP = "categoryJump"
    }
}
