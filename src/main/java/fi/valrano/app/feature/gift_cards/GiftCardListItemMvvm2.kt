/*
 * The presenter finds a clicked row's card again by id, and getListener gives the callback that a
 * click on the row goes to.
 */
package fi.valrano.app.feature.gift_cards

/**
 * A received gift card row: what it tells (info and status), its sum and, when shown, its code.
 */
interface GiftCardListItemMvvm2 : GiftCardListItem {
    val id: String
    val sum: String
    val infoText: String
    val statusText: String
    val code: String?

    fun getListener(): ItemClickListener?

    interface ItemClickListener {
        fun onItemClicked(item: GiftCardListItemMvvm2)
    }
}
