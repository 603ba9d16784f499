package fi.valrano.app.feature.gift_cards

/**
 * Parcelling stores only a reference id, so a restored instance is always empty. Inside
 * GiftCardsViewModel the items are written through GiftCardItemsConverter instead.
 */
@org.parceler.d
class GiftCardItemsViewModel :
    me.tatarka.bindingcollectionadapter2.collections.a<GiftCardListItem>(
        object : androidx.recyclerview.widget.e.d<GiftCardListItem>() {
            // Same item: delegated to the item itself
            override fun b(oldItem: GiftCardListItem, newItem: GiftCardListItem): Boolean {
                return oldItem.isSameAs(newItem)
            }

            // Same contents: plain equality
            override fun a(oldItem: GiftCardListItem, newItem: GiftCardListItem): Boolean {
                return oldItem == newItem
            }
        },
        true
    )
