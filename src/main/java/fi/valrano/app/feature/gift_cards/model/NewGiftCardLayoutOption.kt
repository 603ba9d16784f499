/*
 * Layout option made of a name and a NewGiftCardLayoutOptionState.
 */
package fi.valrano.app.feature.gift_cards.model

import org.parceler.Parcel

@Parcel
class NewGiftCardLayoutOption(
    val name: String,
    val state: NewGiftCardLayoutOptionState,
) : GiftCardLayoutOption()
