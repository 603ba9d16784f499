/*
 * A list header model for the gift card screen: it holds the entered code and a purchase-enabled
 * flag, binds itself to the layout, and forwards purchase and done actions to a Listener. The
 * listener is held through a WeakReference, so actions do nothing before setListener is called or
 * after the listener is collected. bind must run for the keyboard Done action to be routed, since
 * it attaches the editor listener to the input field.
 */
package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.R
import fi.valrano.app.databinding.AbstractGiftCardHeaderBinding
import fi.valrano.app.giftcards2.GiftCardItemType
import fi.valrano.app.ui.viewmodel.WatchedString
import org.parceler.Parcel
import java.lang.ref.WeakReference

@Parcel
data class GiftCardHeaderViewModel(
        val giftCardCode: WatchedString,
        val purchaseEnabled: ObservableBoolean
) : GiftCardListItem {

    /**
     * Starts with an empty code and purchase disabled.
     */
    constructor() : this(
            giftCardCode = WatchedString(""),
            purchaseEnabled = ObservableBoolean(false)
    )

    interface Listener {
        fun onPurchase()
        fun onCancel()
    }

    /**
     * Not a constructor property, so the Parcel wrapper does not write it; a rebuilt model needs
     * setListener again.
     */
    private var listener: WeakReference<Listener>? = null

    override val type get() = GiftCardItemType.HEADER

    override fun bind(binding: ViewDataBinding) {
        // 65 is the generated BR id of the layout variable
        binding.setVariable(65, this)

        // Only header layout bindings have inputField; other bindings just receive the variable.
        if (binding is AbstractGiftCardHeaderBinding) {
            binding.inputField.setOnEditorActionListener(editorActionListener)
        }
    }

    /**
     * The Done key calls onCancel, like the done button; returning true consumes it, while other
     * actions return false and keep the default handling.
     */
    private val editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener?.get()?.onCancel()
            true
        } else {
            false
        }
    }

    fun onPurchaseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        listener?.get()?.onPurchase()
    }

    fun onDoneClick(@Suppress("UNUSED_PARAMETER") view: View) {
        listener?.get()?.onCancel()
    }

    /**
     * Passing null clears the listener.
     */
    @JvmName("setListener")
    fun setListener(listener: Listener?) {
        this.listener = listener?.run { WeakReference(this) }
    }

    /**
     * Recomputed whenever purchaseEnabled changes: VISIBLE when true, GONE when false.
     */
    val purchaseEnabledVisibility = object : ObservableField<Int>(purchaseEnabled) {
        override fun get(): Int = if (purchaseEnabled.get()) View.VISIBLE else View.GONE
    }

    /**
     * compact selects the smaller width and height dimension resources, returned as pixel sizes.
     */
    fun getIconWidth(context: Context, compact: Boolean): Int = context.resources.getDimensionPixelSize(if (compact) R.dimen.gift_cards_content_icon_width else R.dimen.gift_cards_content_icon_expanded_width)
    fun getIconHeight(context: Context, compact: Boolean): Int = context.resources.getDimensionPixelSize(if (compact) R.dimen.gift_cards_content_icon_height else R.dimen.gift_cards_content_icon_expanded_height)
}
