/*
 * Shows the additional-sales products in a RecyclerView fed by the controller's selection
 * hierarchy, keeps the view model's category label in step with scrolling, and scrolls to products
 * on request. onCreateView binds the layout, builds the ProductAdapter and registers a scroll
 * listener, a list-change callback, a display-request callback and a load-state callback, and
 * onDestroyView unregisters them. Across recreation, onSaveInstanceState stores the current item
 * as a PurchaseRestriction, and after loadState reaches LOAD_SUCCEEDED that restriction is looked
 * up in the hierarchy and jumped to. refresh opens a category-jump dialog whose positive result
 * onDialogResult turns into a scroll.
 */
package fi.valrano.app.additionalsales

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.buildorder.ViewBinder
import fi.valrano.app.buildorder2.CategoryJumpDialog
import fi.valrano.app.buildorder2.CategoryPurchaseItem
import fi.valrano.app.buildorder2.HierarchyItem
import fi.valrano.app.buildorder2.ProductTypeItemCallback
import fi.valrano.app.buildorder2.LoadState
import fi.valrano.app.buildorder2.NoChangeItemAnimator
import fi.valrano.app.buildorder2.ProductAdapter
import fi.valrano.app.buildorder2.ProductHierarchy
import fi.valrano.app.buildorder2.PurchaseRestriction
import fi.valrano.app.buildorder2.PurchaseSelectable
import fi.valrano.app.buildorder2.Refreshable
import fi.valrano.app.databinding.AdditionalSalesBinding
import fi.valrano.app.di.ApplicationDependencies
import fi.valrano.app.infobar.InfoBarFragment
import fi.valrano.app.infobar.InfoBarProductItemViewModel
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.ProductOrderItem
import fi.valrano.app.purchase.products.additionalsales.AdditionalSalesViewModel
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.view.LinearLayoutManagerWithSmoothScrollToTop
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.getParcelableCompat
import fi.valrano.app.util2.ChangeCallbackAdapter
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.ParagraphBreakTransformation
import javax.inject.Inject
import kotlin.math.max
import org.parceler.Parcels

class AdditionalSalesFragment2 : InfoBarFragment<AdditionalSalesFragment>(), ViewBinder, Refreshable {

    override fun getContentView(): View? = topView
    override fun getBottomSheetView(): View? = bottomSheetView
    override fun getController2(): AdditionalSalesFragment = controller
    override fun getTitle(): String = ScreenName.PURCHASE_ADDITIONAL_SALES.description

    override fun injectComponent(component: ApplicationDependencies) {
        component.inject(this)
    }
    
    /**
     * The bottom sheet is collapsed even when not resumed. The dialog opens only while resumed and
     * only if there are prices, and it receives the category last tracked by the scroll listener.
     */
    override fun refresh() {
        collapseIfExpanded()
        if (isResumed) {
            val productPrices = controller.getProductPrices()
            if (!productPrices.isEmpty()) {
                CategoryJumpDialog
                    .newInstance("categoryJump", 0, productPrices, currentCategoryId)
                    .show(childFragmentManager, "categoryJump")
            }
        }
    }

    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, data: Any?): Boolean {
        var handled = super.onDialogResult(dialogId, button, data)

        // A positive "categoryJump" result counts as handled even when data is not a String, in
        // which case nothing scrolls.
        if ("categoryJump" == dialogId && button == DialogInfo.ButtonType.POSITIVE) {
            handled = true
            if (data is String) {
                val itemIndex = controller.selectionController.indexOfCategory(data)
                if (itemIndex != null) {
                    // The index just after the category's item goes to getPreviousIndex, and the
                    // adapter position it returns is the scroll target. A null from either lookup
                    // means no scroll.
                    val position = availableProductListAdapter.getPreviousIndex(itemIndex + 1)
                    if (position != null) itemsRecyclerView?.smoothScrollToPosition(position)
                }
            }
        }

        return handled
    }

    @Inject
    lateinit var controller: AdditionalSalesFragment

    private var itemsRecyclerView: RecyclerView? = null
    /**
     * Written by the scroll listener and read by saveReferenceItem; it stays null until a
     * first-visible check has found an item.
     */
    private var currentItem: HierarchyItem? = null
    private var currentCategoryId: String? = null
    private lateinit var availableProductListAdapter: ProductAdapter

    /**
     * The listener keeps its own lastFirstPosition, which is null at first, so the first
     * onScrolled call always runs the first-visible check.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {

            private var lastFirstPosition: Int? = null

            /**
             * salesSelection is written only when the category id differs from currentCategoryId,
             * so scrolling inside one category sets nothing.
             */
            private fun updateCategory(item: HierarchyItem) {

                val category = item.category

                if (category.categoryId != currentCategoryId) {

                    currentCategoryId = category.categoryId

                    (controller.viewModel as AdditionalSalesViewModel).salesSelection.set(category.categoryInfo.categoryName)
                }
            }

            private fun onFirstVisiblePositionChanged(position: Int) {

                val items = controller.selectionController.getItems()

                // Returning before lastFirstPosition is recorded means the same position is
                // checked again once items exist.
                if (items.isEmpty()) return

                this.lastFirstPosition = position

                // getNextIndex maps the adapter position to an index into the hierarchy items. A
                // null result leaves currentItem and the category unchanged.
                val itemIndex = availableProductListAdapter.getNextIndex(position)

                if (itemIndex != null) {

                    val newCurrentItem = items.getOrNull(itemIndex)
                    if (newCurrentItem != null) currentItem = newCurrentItem

                    // The category shown is the one of the item just before the first visible one
                    val previousItem = items.getOrNull(max(0, itemIndex - 1))
                    if (previousItem != null) updateCategory(previousItem)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)

                // Image loading is paused only while the list settles
                val paused = newState != RecyclerView.SCROLL_STATE_IDLE
                        && newState != RecyclerView.SCROLL_STATE_DRAGGING
                
                settings.setPaused(paused)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // This is RecyclerView.NO_POSITION (-1) when no item is completely visible, and
                // that value is passed on unchanged.
                val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                if (lastFirstPosition == null || (firstCompletelyVisiblePosition != lastFirstPosition)) {
                    onFirstVisiblePositionChanged(firstCompletelyVisiblePosition)
                }
            }
        }
    }
    
    /**
     * Searches in hierarchy order and returns the first match, or null. A PurchaseSelectable
     * matches through contains, even if it is also a CategoryPurchaseItem, because that branch is
     * tested first. Any other kind of item never matches.
     */
    private fun findReferenceItem(hierarchy: ProductHierarchy, target: PurchaseRestriction): PurchaseItem? {
        return hierarchy.getItems()
            .asSequence()
            .map { it.item }
            .firstOrNull { 
                when (it) {
                    is PurchaseSelectable -> it.contains(target)
                    is CategoryPurchaseItem -> it.matchesTarget(target)
                    else -> false
                }
            }
    }

    /**
     * Nullable so that onDestroyView can skip removal when onCreateView never registered it.
     */
    private var dataLoadObserver: Observable.OnPropertyChangedCallback? = null
    private lateinit var viewModelItemsChangeObserver: ChangeCallbackAdapter
    private lateinit var displayItemRequestObserver: Observable.OnPropertyChangedCallback
    private var bottomSheetView: View? = null
    private var topView: View? = null

    /**
     * The animator is replaced only when it is not already a NoChangeItemAnimator, so repeated
     * calls do not discard it.
     */
    private fun updateItemAnimator() {
        itemsRecyclerView?.let { rv ->
            if (rv.itemAnimator !is NoChangeItemAnimator) rv.itemAnimator = NoChangeItemAnimator()
        }
    }

    /**
     * Each of the three lookups returns silently on null. A jump puts the item at the top with no
     * animation through scrollToPositionWithOffset(position, 0); otherwise the list scrolls
     * smoothly. Unlike onDialogResult, the item index goes to getPreviousIndex without +1.
     */
    private fun scrollToItemById(itemId: String?, jump: Boolean) {

        val itemIndex    = controller.selectionController.indexOfItemId(itemId ?: return) ?: return
        val itemPosition = availableProductListAdapter.getPreviousIndex(itemIndex) ?: return
        val list         = itemsRecyclerView ?: return

        if (jump && list.layoutManager is LinearLayoutManager) {

            logger.trace("Jump to item at adapter position {}", itemPosition)

            val layoutManager = list.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(itemPosition, 0)
        }
        else {
            list.smoothScrollToPosition(itemPosition)
            logger.trace("Scroll product list to position {}", itemPosition)
        }
    }
    
    /**
     * Scrolls back to the reference item stored by [saveReferenceItem], if one was stored.
     * @see saveReferenceItem
     */
    private fun restoreReferenceItem(savedInstanceState: Bundle?) {
        
        if (savedInstanceState != null && savedInstanceState.containsKey(FIRST_VISIBLE_ITEM_KEY)) {
            
            val visibleItemTarget = Parcels.unwrap<PurchaseRestriction>(
                savedInstanceState.getParcelableCompat(FIRST_VISIBLE_ITEM_KEY, Parcelable::class.java)
            )
            // Removing the key after reading it means later LOAD_SUCCEEDED changes, which pass the
            // same bundle, do not scroll again, so the restore happens at most once per bundle.
            savedInstanceState.remove(FIRST_VISIBLE_ITEM_KEY)

            val hierarchy = controller.selectionController

            val referenceItem = findReferenceItem(hierarchy, visibleItemTarget)
            
            if (referenceItem != null) {
                if (logger.isDebugEnabled) logger.logMessage(LogLevel.DEBUG, "Re-focusing item ${referenceItem.name} as a reference item")
                scrollToItemById(referenceItem.itemId, jump = true)
            } else {
                if (logger.isWarnEnabled)  logger.logMessage(LogLevel.WARN,  "Unable scroll to reference item $visibleItemTarget")
            }
        }
    }
    
    /**
     * Stores the current item as a [PurchaseRestriction] instead of an index, so that it can be found again.
     * @see restoreReferenceItem 
     */
    private fun saveReferenceItem(outState: Bundle) {
        
        // Nothing is stored when no first-visible check has set currentItem yet.
        val referenceItem = currentItem ?: return
        val hierarchy = controller.selectionController
        val ancestors = hierarchy.selfAndAncestors(referenceItem.item)

        // Greedy directly selected product OR category as the last resort
        val restriction = (ancestors.firstOrNull { it is ProductOrderItem && it is PurchaseSelectable } as PurchaseSelectable?)
            ?.selection 
            ?: (ancestors.firstOrNull { it is CategoryPurchaseItem } as CategoryPurchaseItem?)
                ?.toCategoryTarget()
        
        if (restriction != null) {
            if (logger.isDebugEnabled) logger.logMessage(LogLevel.DEBUG, "Storing item $restriction as a reference item")
            // Parcels.wrap makes the restriction Parcelable. restoreReferenceItem unwraps it under
            // the same key.
            outState.putParcelable(FIRST_VISIBLE_ITEM_KEY, Parcels.wrap(restriction))
        } else {
            logger.warn("Unable to store reference item")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val binding: AdditionalSalesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_additional_sales, container, false)
        
        val viewModel = controller.viewModel as AdditionalSalesViewModel

        binding.viewModel = viewModel
        // The fragment itself is handed to the layout under two binding variables.
        binding.salesItem = this
        binding.product = this

        // These two views are what getBottomSheetView and getContentView return until
        // onDestroyView clears them.
        bottomSheetView = binding.leftLayout
        topView = binding.rightLayout

        val list: RecyclerView = binding.rvAvailableProducts
        itemsRecyclerView = list

        // onScrolled casts the layout manager to LinearLayoutManager, so whatever manager is set
        // here must be one.
        list.layoutManager = LinearLayoutManagerWithSmoothScrollToTop(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The same selection state object fills all nine callback parameters. The adapter gets its
        // items before it is attached to the list.
        availableProductListAdapter = ProductAdapter(
            inflater,
            settings,
            ParagraphBreakTransformation(resources, R.integer.paragraph_space_multiplier),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState(),
            controller.getSelectionState()
        ).also { adapter ->
            adapter.setItems(controller.selectionController.getItems()) 
        }
        // setDrawOver(true) makes this decoration draw on top of the items.
        list.addItemDecoration(ProductTypeItemCallback(list).setDrawOver(true))
        list.adapter = availableProductListAdapter

        val scrollListener = createScrollListener()
        // Calling onScrolled with zero deltas re-runs the first-visible check after a list change.
        // It acts only if the first completely visible position differs from the last one
        // recorded, or if none was recorded.
        viewModelItemsChangeObserver = object : ChangeCallbackAdapter() {
            override fun onChanged() {
                // Re-evaluate the first visible item when the items change
                scrollListener.onScrolled(list, 0, 0)
            } 
        }
        
        list.addOnScrollListener(scrollListener)
        // The cast is needed because the field is typed as ChangeCallbackAdapter; the same cast is
        // used when unregistering.
        controller.selectionController.addListChangedCallback(viewModelItemsChangeObserver as ObservableList.OnListChangedCallback<ObservableList<HierarchyItem>>)
        updateItemAnimator()

        initSelectedProducts(binding.infoBarInclude, true)

        // The sender is cast to an ObservableField holding a DisplayItemRequest. A null request or
        // a null or empty itemId is ignored. JUMP mode jumps, and any other mode scrolls smoothly.
        displayItemRequestObserver = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                ((sender as androidx.databinding.ObservableField<*>).get() as ProductSelectionPresenter.DisplayItemRequest?)
                    ?.also { request ->
                        val itemId = request.itemId
                        if (itemId != null && !TextUtils.isEmpty(itemId)) {
                            scrollToItemById(itemId, request.displayMode == ProductSelectionPresenter.ItemDisplayMode.JUMP)
                        }
                    }
            }
        }
        
        controller.getBinding().addOnPropertyChangedCallback(displayItemRequestObserver)

        val loadObserver = object : Observable.OnPropertyChangedCallback() {

            // Data-binding callbacks fire only on later changes, so a loadState already at
            // LOAD_SUCCEEDED at registration triggers nothing until it changes again.
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {

                if (viewModel.loadState.get() == LoadState.LOAD_SUCCEEDED) {
                    // The savedInstanceState captured from onCreateView is reused on every
                    // success, and restoreReferenceItem removes its key after the first use.
                    restoreReferenceItem(savedInstanceState)
                }
            }
        }
        
        viewModel.loadState.addOnPropertyChangedCallback(loadObserver)
        dataLoadObserver = loadObserver
        
        return binding.root
    }

    override fun onDestroyView() {
        
        controller.selectionController.removeListChangedCallback(viewModelItemsChangeObserver as ObservableList.OnListChangedCallback<ObservableList<HierarchyItem>>)
        // The lateinit field is reassigned to an empty callback so it no longer holds the old one,
        // which captured the list and the scroll listener.
        viewModelItemsChangeObserver = object : ChangeCallbackAdapter() {
            override fun onChanged() { } // No-op once the view is destroyed
        }
        
        controller.getBinding().removeOnPropertyChangedCallback(displayItemRequestObserver)
        
        availableProductListAdapter.clearItems()

        itemsRecyclerView?.let { list ->

            list.stopScroll()
            list.clearOnScrollListeners()
            list.adapter = null

        }
        itemsRecyclerView = null

        // Removing the load observer keeps a later LOAD_SUCCEEDED from restoring into a destroyed
        // view.
        dataLoadObserver?.let { observer ->
            (controller.viewModel as AdditionalSalesViewModel).loadState.removeOnPropertyChangedCallback(observer)
        }
        dataLoadObserver = null
        
        super.onDestroyView()

        // The view references are cleared only after super.onDestroyView has run.
        bottomSheetView = null
        topView = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        
        super.onSaveInstanceState(outState)
        
        // Runs after super, so the reference item is added to the bundle the superclass has
        // already written.
        saveReferenceItem(outState)
    }

    override fun bindView(ignored: View) {
        super.bindView(ignored)

        // Moves to the next step after the superclass handling.
        controller.navigateToNextStep()
    }

    override fun onItemAdded(itemViewModel: InfoBarProductItemViewModel) {
        
        collapseIfExpanded()

        val orderProductId = itemViewModel.orderProductId
        // An item without an id is reported through Assert.failFormatted instead of scrolling.
        if (orderProductId != null) controller.scrollToProduct(orderProductId)
        else Assert.failFormatted("Tried to scroll to an item without id: %s", itemViewModel)
    }

    override fun isItemRemovable(itemViewModel: InfoBarProductItemViewModel): Boolean {
        // Returns false when the item has no id; otherwise the controller decides.
        return itemViewModel.orderProductId?.let { controller.isProductSelected(it) } ?: false
    }
    
    override fun onClick(ignored: View) {
        super.onClick(ignored)

        controller.confirmExit()
    }

    companion object {

        /**
         * Bundle key shared by saveReferenceItem and restoreReferenceItem.
         */
        private const val FIRST_VISIBLE_ITEM_KEY       = "ASF_FIRST_VISIBLE_ITEM_TARGET"
    }

}
