/*
 * A gift card list row that passes its clicks to an optional listener and is matched to other rows
 * by id.
 */
package fi.valrano.app.feature.gift_cards

import android.view.View

interface GiftCardListItem2 : GiftCardListItem {
    val statusText: String
    val title: String
    val code: String
    val balanceText: String
    val id: String
    val clickListener: ItemClickListener?

    fun onClick(v: View) {
        clickListener?.onItemClicked(this)
    }

    /**
     * Items of any other GiftCardListItem type never match, even when their ids are equal.
     */
    override fun isSameAs(other: GiftCardListItem): Boolean =
        other is GiftCardListItem2 && id == other.id

    interface ItemClickListener {
        fun onItemClicked(item: GiftCardListItem2)
    }
}
