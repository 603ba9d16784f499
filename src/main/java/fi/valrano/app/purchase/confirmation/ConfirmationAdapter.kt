/*
 * Feeds the confirmation list. Each item's ConfirmationType ordinal serves as the RecyclerView
 * view type, and onCreateViewHolder maps that number back to a type and picks the matching holder
 * factory. onBindViewHolder hands the item at a position to the holder's bind. One paragraph-break
 * transformation is built per adapter and shared by every holder that shows description text.
 */
package fi.valrano.app.purchase.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fi.valrano.app.R
import fi.valrano.app.checkout.ConfirmationViewHolder
import fi.valrano.app.checkout.ProductUpgradeListener
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.ParagraphBreakTransformation

class ConfirmationAdapter(
        layoutInflater: LayoutInflater,
        private val productImageRepository: ProductImageLoader,
        private val productUpgradeListener: ProductUpgradeListener) : BindingListAdapter2<RecyclerView.ViewHolder, ConfirmationTypeProvider>(layoutInflater) {

    private val descriptionMethod = ParagraphBreakTransformation(layoutInflater.context.resources, R.integer.paragraph_space_multiplier)

    /**
     * typeAt is the inverse of this. Both rely on the enum ordinal, so reordering the
     * ConfirmationType constants renumbers the view types but keeps the two directions consistent.
     */
    fun viewTypeOf(itemType: ConfirmationTypeProvider.ConfirmationType) = itemType.ordinal

    public override fun onCreateViewHolder(parent: ViewGroup, type: Int): ConfirmationViewHolder {
        // getItemViewType returns -1 for a null item, and that view type lands here. It is
        // reported and an order-product holder is returned, so the list still gets a view.
        return if (null == typeAt(type)) {
            Assert.report("Invalid (null) item type when creating a view holder for view type $type!")
            OrderProductViewHolder.create(productImageRepository, inflater, parent, descriptionMethod)
        } else
            when (typeAt(type)!!) {
                ConfirmationTypeProvider.ConfirmationType.BONUS_PERK ->
                    BonusPerkViewHolder.create(productImageRepository, inflater, parent, descriptionMethod)
                ConfirmationTypeProvider.ConfirmationType.ORDER_PRODUCT ->
                    OrderProductViewHolder.create(productImageRepository, inflater, parent, descriptionMethod)
                ConfirmationTypeProvider.ConfirmationType.UPGRADE ->
                    ProductUpgradeViewHolder.create(inflater, parent, productUpgradeListener)
                ConfirmationTypeProvider.ConfirmationType.SPICES ->
                    SpicesViewHolder.create(productImageRepository, inflater, parent, descriptionMethod)
            }
    }

    fun typeAt(type: Int): ConfirmationTypeProvider.ConfirmationType? {
        // The when above covers four types and has no else, so the valid view types are 0 to 3. A
        // value of -1, 4 or anything else gives null.
        return if(type != -1 && type >= 0 && type < ConfirmationTypeProvider.ConfirmationType.values().size){
            ConfirmationTypeProvider.ConfirmationType.values()[type]
        }else{
            null
        }
    }

    public override fun getItemViewType(position: Int) =
            getItem(position).let {
                if (null == it)
                    -1
                else
                    viewTypeOf(it.type)
            }

    private fun bindHolder(holder: ConfirmationViewHolder, position: Int) {
        // A null item leaves the holder unbound, and it keeps whatever it showed before.
        getItem(position).takeIf { null != it }?.also { holder.bind(it) }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ConfirmationViewHolder, position)
    }
}
