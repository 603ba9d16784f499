/*
 * Links filter-bar callbacks to a bottom sheet. Show and reset collapse an expanded sheet, hide
 * expands it, and applying a filter toggles that item's selection and reports it. A nested sheet
 * callback, registered at construction, mirrors the sheet state into the view model's isExpanded
 * flag until detachCallback removes it.
 */
package fi.valrano.app.filterbar

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel

abstract class FilterBarController(
    private val sheetBehavior: BottomSheetBehavior<*>,
    filterBarViewModel: RestaurantFilterBarViewModel,
    private val selectionListener: FilterChangeListener) : FilterCallbacks {

    private val sheetCallback = FilterBarSheetCallback(filterBarViewModel)

    init {
        sheetBehavior.addBottomSheetCallback(sheetCallback)

    }

    override fun onShow() {
        collapseIfExpanded()
    }

    /**
     * Unlike onShow and onReset, this sets the expanded state, whatever state the sheet is in.
     */
    override fun onHide() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onReset() {
        collapseIfExpanded()
    }

    /**
     * Collapses the sheet if it is expanded.
     *
     * @return `true` if the sheet was expanded
     */
    open fun collapseIfExpanded(): Boolean{
        // Only STATE_EXPANDED collapses; a dragging, settling or already collapsed sheet is left
        // alone and gives false.
        if(sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            return true
        }
        return false
    }

    override fun onApply(item: FilterBarServiceItemViewModel) {
        // Read, flip, write: a selected item becomes unselected and the listener gets false, the
        // state now shown.
        val newSelection = ! item.selected.get()
        item.selected.set(newSelection)
        selectionListener.onFilterChanged(item.service, newSelection)
    }

    class FilterBarSheetCallback(private val filterBarViewModel: RestaurantFilterBarViewModel) : BottomSheetBehavior.BottomSheetCallback(){
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        /**
         * Any state other than fully expanded, including dragging or settling, clears the flag.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            filterBarViewModel.isExpanded.set(newState == BottomSheetBehavior.STATE_EXPANDED)
        }

    }

    /**
     * Until this runs, the behavior keeps the callback, and through it the view model, registered.
     */
    fun detachCallback(){
        sheetBehavior.removeBottomSheetCallback(sheetCallback)
    }
}
