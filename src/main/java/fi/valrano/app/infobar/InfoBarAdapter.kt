/*
 * Shows info bar rows, using each item's ItemType ordinal as its view type and turning that number
 * back into a type to pick a view holder. Order products and spices share the product view holder,
 * but spices get no listener. Bonus perks use their own holder. All holders share one
 * paragraphSpacer built from a resource multiplier.
 */
package fi.valrano.app.infobar

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.valrano.app.R
import fi.valrano.app.infobar.InfoBarProductItemViewModel.ItemType
import fi.valrano.app.listbinding.BindingListAdapter2
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.ParagraphBreakTransformation

class InfoBarAdapter(
    layoutInflater: LayoutInflater,
    private val productImageRepository: ProductImageLoader,
    private val infoBarHandler: InfoBarListener
) : BindingListAdapter2<InfoBarViewHolder, InfoBarProductItemViewModel>(layoutInflater) {

    private val paragraphSpacer = ParagraphBreakTransformation(
        layoutInflater.context.resources,
        R.integer.paragraph_space_multiplier
    )

    override fun getItemViewType(position: Int): Int {
        // A missing item gives -1, which itemTypeAt turns into null.
        return getItem(position)?.let { viewTypeOf(it.itemType) } ?: -1
    }

    /**
     * View types follow the enum order, and itemTypeAt reads values() in the same order, so the
     * two mappings agree.
     */
    private fun viewTypeOf(itemType: ItemType) = itemType.ordinal

    override fun onBindViewHolder(holder: InfoBarViewHolder, position: Int) {
        getItem(position)?.let { item -> holder.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoBarViewHolder {
        return when(itemTypeAt(viewType)) {
            ItemType.ORDER_PRODUCT -> {
                InfoBarProductViewHolder.create(productImageRepository, inflater, parent, paragraphSpacer, infoBarHandler)
            }
            ItemType.BONUS_PERK -> {
                ConfirmedBonusPerkViewHolder.create(productImageRepository, inflater, parent, paragraphSpacer)
            }
            ItemType.SPICE -> {
                // Passing null instead of infoBarHandler gives spice rows no listener.
                InfoBarProductViewHolder.create(productImageRepository, inflater, parent, paragraphSpacer, null)
            }
            // An unknown view type is reported and then shown as an order product with the
            // listener.
            null -> {
                Assert.report("Invalid (null) item type when creating a view holder for view type $viewType!")
                InfoBarProductViewHolder.create(productImageRepository, inflater, parent, paragraphSpacer, infoBarHandler)
            }
        }
    }

    private fun itemTypeAt(index: Int): ItemType? {
        // Only indexes from 0 to size minus one are accepted; with three types, 3 returns null.
        return if (index != -1 && index >= 0 && index < ItemType.values().size) {
            ItemType.values()[index]
        } else null
    }
}
