/*
 * Adapter for the prize-selection list, where each item's ItemType decides which holder is built
 * and bound. The view type is the type's ordinal, and itemTypeFromViewType maps it back, so both
 * must stay in step with the ItemType enum.
 */
package fi.valrano.app.prizecoupon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem
import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeItem.ItemType
import fi.valrano.app.util2.ToggleListenable

class CouponPrizeAdapter(layoutInflater: LayoutInflater,
                         private val backgroundAnimationsAllowed: ToggleListenable,
                         private val selectionChangeListener: SpinnerSelectPrizeCouponItem.OnCouponClickListener,
                         private val imageRepository: ProductImageLoader) : BindingListAdapter2<RecyclerView.ViewHolder, Any>(layoutInflater) {

    override fun getItemViewType(position: Int): Int = viewTypeOf(itemTypeAt(position))
    /**
     * A null type maps to -1, which itemTypeFromViewType rejects.
     */
    fun viewTypeOf(type: ItemType?): Int = type?.ordinal ?: -1

    /**
     * A null item is skipped; otherwise the holder binds it.
     */
    fun bindItem(holder: SpinnerViewHolder, listPosition: Int) {
        (getItem(listPosition) as SpinnerSelectPrizeItem?)?.let {
            holder.bind(it)
        }
    }

    /**
     * The when covers every ItemType, so a new enum value fails to compile until a holder for it
     * is added here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder =
        when (itemTypeFromViewType(viewType)) {
            ItemType.HEADER -> PrizeHeaderViewHolder.create(inflater, parent, backgroundAnimationsAllowed, imageRepository)
            ItemType.INSTRUCTION -> InstructionsViewHolder(inflater, parent)
            ItemType.COUPON -> CouponViewHolder.create(inflater, parent, selectionChangeListener, imageRepository)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, listPosition: Int) {
        // Every holder this adapter creates is a SpinnerViewHolder, so the cast holds.
        bindItem(holder as SpinnerViewHolder, listPosition)
    }

    fun itemTypeAt(listPosition: Int): ItemType? = (getItem(listPosition) as SpinnerSelectPrizeItem?)?.type

    fun itemTypeFromViewType(viewType: Int): ItemType =
        if (viewType >= 0 && viewType < ItemType.values().size) {
            ItemType.values()[viewType]
        } else {
            throw IllegalArgumentException("Unknown viewType when selecting spinner coupons (type: $viewType)")
        }
}
