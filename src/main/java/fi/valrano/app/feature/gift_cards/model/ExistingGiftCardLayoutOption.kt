/*
 * Existing layout option whose equality and hash use only id, so two options with the same id but
 * different names or images compare equal.
 */
package fi.valrano.app.feature.gift_cards.model

import org.parceler.Parcel

@Parcel
class ExistingGiftCardLayoutOption(
    val id: String,
    val name: String,
    val contentDescription: String,
    val backgroundImage: String,
) : GiftCardLayoutOption() {
    override fun equals(other: Any?): Boolean {
        return if (other is ExistingGiftCardLayoutOption) {
            id == other.id
        } else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
