package fi.valrano.app.feature.gift_cards.model

import org.parceler.Parcel

/**
 * Sealed root; NewGiftCardLayoutOptionParceler writes its body instead of fields.
 */
@Parcel
sealed class NewGiftCardLayoutOptionState
