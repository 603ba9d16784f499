/*
 * Holds the gift card list and a shown flag whose setter notifies BR.shown; the two visibility
 * getters always give opposite VISIBLE and GONE values.
 */
package fi.valrano.app.feature.gift_cards

import android.view.View
import androidx.databinding.BaseObservable
import fi.valrano.app.BR

@org.parceler.Parcel
class GiftCardsViewModel(
    val items: GiftCardItemsViewModel,
    shown: Boolean,
) : BaseObservable() {

    /**
     * Starts with an empty list, hidden.
     */
    constructor(): this(GiftCardItemsViewModel(), false)

    var shown: Boolean = shown
        set(value) {
            field = value
            notifyPropertyChanged(BR.shown)
        }

    val shownVisibility get() = if (shown) { View.VISIBLE } else { View.GONE }

    val hiddenVisibility get() = if (shown) { View.GONE } else { View.VISIBLE }

}
