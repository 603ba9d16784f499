/*
 * Keeps gift card list items in an observable list whose replacements are diffed by isSameAs for
 * identity and equals for content, giving bound lists per-row change events.
 */
package fi.valrano.app.feature.gift_cards

/**
 * The true argument asks the diff to report moved rows as well.
 */
@org.parceler.Parcel
class GiftCardItemsViewModel :
    me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<GiftCardListItem>(
        object : androidx.recyclerview.widget.DiffUtil.ItemCallback<GiftCardListItem>() {
            // Same item: delegated to the item itself
            override fun areItemsTheSame(oldItem: GiftCardListItem, newItem: GiftCardListItem): Boolean {
                return oldItem.isSameAs(newItem)
            }

            // Same contents: plain equality
            override fun areContentsTheSame(oldItem: GiftCardListItem, newItem: GiftCardListItem): Boolean {
                return oldItem == newItem
            }
        },
        true
    )
