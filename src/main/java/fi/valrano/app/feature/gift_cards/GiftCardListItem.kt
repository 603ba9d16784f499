/*
 * List row whose default sameness check is reference identity.
 */
package fi.valrano.app.feature.gift_cards

import fi.valrano.app.listbinding.BindableItem

interface GiftCardListItem : BindableItem {
  fun isSameAs(other: GiftCardListItem): Boolean = this === other
}
