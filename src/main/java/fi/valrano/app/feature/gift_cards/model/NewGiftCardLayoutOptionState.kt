package fi.valrano.app.feature.gift_cards.model

import org.parceler.Parcel

/**
 * Root of the picture states; NewGiftCardLayoutOptionParceler writes its body instead of fields.
 */
@Parcel
abstract class NewGiftCardLayoutOptionState
