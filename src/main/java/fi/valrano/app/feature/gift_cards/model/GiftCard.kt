/*
 * Sealed root type for gift cards, such as DraftGiftCard.
 */
package fi.valrano.app.feature.gift_cards.model

import org.parceler.Parcel

@Parcel
sealed class GiftCard
