/*
 * Divider decoration that shows a divider only between neighbours of the same listed view type.
 * For example, with list [2], types 2 then 2 get one, while 2 then 3 do not.
 */
package fi.valrano.app.buildorder2

import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.decoration.ListDividerDecoration

class ViewTypeItemCallback(recyclerView: RecyclerView, orientation: Int, private val viewTypes: List<Int>): ListDividerDecoration(recyclerView, orientation) {
    override fun isDividerVisible(
        position: Int?,
        nextPosition: Int?,
        viewType: Int,
        nextViewType: Int,
    ): Boolean {
        return viewType == nextViewType && viewType in viewTypes
    }

}
