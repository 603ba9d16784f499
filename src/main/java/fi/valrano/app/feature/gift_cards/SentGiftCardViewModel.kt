package fi.valrano.app.feature.gift_cards

import android.view.View
import androidx.databinding.ViewDataBinding
import fi.valrano.app.giftcards2.GiftCardItemType
import org.parceler.Parcel
import java.lang.ref.WeakReference

@Parcel
data class SentGiftCardViewModel(
    private val id: String,
    private val receiver: String,
    private val sent: String,
    private val redeemed: String,
    private val sum: String
) : GiftCardListItem2 {

    /**
     * Held weakly so this item does not keep its click listener alive. Once the listener is
     * collected, getClickListener returns null.
     */
    private var listenerRef: WeakReference<GiftCardListItem2.ItemClickListener?>? = null

    override fun bind(binding: ViewDataBinding) {
        // Binding variable id of the item in the list row layout
        binding.setVariable(65, this)
    }

    override fun getType(): GiftCardItemType = GiftCardItemType.GIFT_CARD

    override fun getId() = id

    override fun getTitle() = receiver

    fun getSent() = sent

    fun getReceiver() = receiver

    fun getRedeemed() = redeemed

    override fun getStatusText() = sum

    fun setListener(listener: GiftCardListItem2.ItemClickListener?) {
        // A null listener clears the reference instead of wrapping null in a WeakReference.
        listenerRef = if (listener == null) null else WeakReference(listener)
    }

    override fun getClickListener(): GiftCardListItem2.ItemClickListener? = listenerRef?.get()

    /**
     * Click handling is left to the shared helper, which receives this item.
     */
    override fun onClick(view: View) = GiftCardListItem2.GiftCardListItemUtils.handleClick(this, view)

    override fun isSameAs(another: GiftCardListItem) = GiftCardListItem2.GiftCardListItemUtils.areItemsTheSame(this, another)

    override fun getBalanceText() = redeemed

    override fun getCode() = sent

}
