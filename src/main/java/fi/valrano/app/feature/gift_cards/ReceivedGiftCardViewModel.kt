/*
 * Models a received gift card as a list item: received and redeemed fill the info and status
 * texts, code is always null, and clicks go to a weakly held listener set through setListener.
 */
package fi.valrano.app.feature.gift_cards

import androidx.databinding.ViewDataBinding
import fi.valrano.app.giftcards2.GiftCardItemType
import java.lang.ref.WeakReference

@org.parceler.Parcel
data class ReceivedGiftCardViewModel(
    override val id: String,
    val received: String,
    val redeemed: String,
    override val sum: String
) : GiftCardListItemMvvm2 {

    /**
     * Held weakly so the item never keeps its listener alive; getListener returns null after it is
     * collected or cleared.
     */
    private var listenerReference: WeakReference<GiftCardListItemMvvm2.ItemClickListener>? = null

    override val type: GiftCardItemType
        get() = GiftCardItemType.GIFT_CARD

    override fun getListener(): GiftCardListItemMvvm2.ItemClickListener? {
        return listenerReference?.get()
    }

    fun setListener(listener: GiftCardListItemMvvm2.ItemClickListener?) {
        this.listenerReference = if (listener != null) WeakReference(listener) else null
    }

    override val infoText: String
        get() = received

    override val statusText: String
        get() = redeemed

    override val code: String?
        get() = null

    override fun bind(binding: ViewDataBinding) {
        // binding variable id
        binding.setVariable(65, this)
    }

}
