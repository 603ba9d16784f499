/*
 * Shows coupon spinner items in a RecyclerView with stable ids. Every row, whatever its view type,
 * is built as a CouponListViewHolder and filled by onBindItem. Items are typed as Any but are cast
 * to CouponListSpinnerItem when ids are made and when rows are bound, so the list must hold only
 * that type.
 */
package fi.valrano.app.coupons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem

class CouponListAdapter (inflater: LayoutInflater, private val imageRepository: ProductImageLoader) : BindingListAdapter2<RecyclerView.ViewHolder, Any>(inflater) {


    init {
        setHasStableIds(true)
    }

    /**
     * The id is the item's hashCode widened to Long. A null item falls back to its position, so
     * two equal items share an id.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position) as CouponListSpinnerItem?
        return item?.hashCode()?.toLong() ?: position.toLong()
    }

    /**
     * A null item binds nothing, and the holder keeps whatever it showed before.
     */
    fun onBindItem(holder: CouponListViewHolder, position: Int) {
        val menuProduct = getItem(position)
        menuProduct?.let {
            holder.bind(it as CouponListSpinnerItem)
        }
    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, viewType: Int): CouponListViewHolder {
        return CouponListViewHolder(inflater, viewgroup, imageRepository)
    }

    /**
     * The cast holds only because onCreateViewHolder makes a CouponListViewHolder for every
     * viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindItem(holder as CouponListViewHolder, position)
    }
}
