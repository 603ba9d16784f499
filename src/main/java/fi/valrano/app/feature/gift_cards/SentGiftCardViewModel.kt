/*
 * Holds one row for a sent gift card that can be passed as a Parceler parcel. Its string fields
 * are shown through the GiftCardListItem2 properties and through plain getters used by the row
 * layout. The click listener is held only weakly.
 */
package fi.valrano.app.feature.gift_cards

import android.view.View
import androidx.databinding.ViewDataBinding
import fi.valrano.app.giftcards2.GiftCardItemType
import org.parceler.Parcel
import java.lang.ref.WeakReference

@Parcel
data class SentGiftCardViewModel(
    override val id: String,
    private val receiver: String,
    private val sent: String,
    private val redeemed: String,
    private val sum: String
) : GiftCardListItem2 {

    /**
     * A weak reference, so the item never keeps its listener alive.
     */
    private var listenerRef: WeakReference<GiftCardListItem2.ItemClickListener?>? = null

    override fun bind(binding: ViewDataBinding) {
        // Binding variable id of the item in the list row layout
        binding.setVariable(65, this)
    }

    override val type: GiftCardItemType get() = GiftCardItemType.GIFT_CARD

    /**
     * The title shows the receiver, and the properties below map statusText to sum, balanceText to
     * redeemed and code to sent.
     */
    override val title get() = receiver

    fun getSent() = sent

    fun getReceiver() = receiver

    fun getRedeemed() = redeemed

    override val statusText get() = sum

    fun setListener(listener: GiftCardListItem2.ItemClickListener?) {
        // Passing null clears the listener.
        listenerRef = if (listener == null) null else WeakReference(listener)
    }

    /**
     * Null when no listener was set or when it has been collected.
     */
    override val clickListener: GiftCardListItem2.ItemClickListener? get() = listenerRef?.get()

    /**
     * Both overrides use the interface's default implementations.
     */
    override fun onClick(view: View) = super.onClick(view)

    override fun isSameAs(another: GiftCardListItem) = super.isSameAs(another)

    override val balanceText get() = redeemed

    override val code get() = sent

}
