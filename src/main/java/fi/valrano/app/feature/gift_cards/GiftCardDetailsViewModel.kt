/*
 * Backs a gift card details screen through data binding: three ObservableFields hold the card, a
 * background image URI and the display mode, and every other property is derived from them. Each
 * derived field is constructed with its source observable as a dependency, so a change to giftCard
 * or mode notifies bindings of the derived values, and their get recomputes on each read instead
 * of storing a value. The card is either a RealizedGiftCard or a DraftGiftCard; only the realized
 * kind yields expiration, code and receiver. The format functions turn those values into localized
 * strings from resources.
 */
package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.net.Uri
import android.text.format.DateUtils.FORMAT_ABBREV_MONTH
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.valrano.app.R
import fi.valrano.app.feature.gift_cards.GiftCardDetailsView.Mode
import fi.valrano.app.feature.gift_cards.model.DraftGiftCard
import fi.valrano.app.feature.gift_cards.model.GiftCard
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard
import net.danlew.android.joda.DateUtils
import org.joda.time.DateTime
import org.parceler.Parcel

@Parcel
class GiftCardDetailsViewModel(
        val giftCard: ObservableField<GiftCard>,
        val backgroundImageUri: ObservableField<Uri>,
        val mode: ObservableField<Mode>
) {

    /**
     * The no-argument form starts with no card, no image and CLAIM mode.
     */
    constructor() : this(
            giftCard = ObservableField(),
            backgroundImageUri = ObservableField(),
            mode = ObservableField(Mode.CLAIM)
    )

    /**
     * Returns an empty string when no card is set; otherwise the result of format() on the value
     * of either card type.
     */
    val amount = object : ObservableField<String>(giftCard) {
        override fun get(): String = giftCard.get()?.let {
            when (it) {
                is RealizedGiftCard -> it.value
                is DraftGiftCard -> it.value
            }
        }?.run { format() } ?: ""
    }

    val sender = object : ObservableField<String>(giftCard) {
        override fun get(): String = giftCard.get()?.let {
            when (it) {
                is RealizedGiftCard -> it.senderName
                is DraftGiftCard -> it.senderName
            }
        } ?: ""
    }

    val message = object : ObservableField<String>(giftCard) {
        override fun get(): String = giftCard.get()?.let {
            when (it) {
                is RealizedGiftCard -> it.messageToReceiver
                is DraftGiftCard -> it.messageToReceiver
            }
        } ?: ""
    }

    /**
     * Drafts have no expiration, so bindings get null for them as well as when no card is set.
     */
    val expiration = object : ObservableField<DateTime?>(giftCard) {
        override fun get(): DateTime? = giftCard.get()?.let {
            when (it) {
                is RealizedGiftCard -> it.expirationTime
                is DraftGiftCard -> null
            }
        }
    }

    /**
     * A code is exposed only for a realized card that is available and has status PAID; an
     * available card in any other status gives null, which codeVisibility turns into GONE.
     */
    val code = object : ObservableField<String?>(giftCard) {
        override fun get(): String? = giftCard.get()?.let {
            when (it) {
                is RealizedGiftCard -> if (it.available && it.status == RealizedGiftCard.GiftCardStatus.PAID) it.redeemCode else null
                is DraftGiftCard -> null
            }
        }
    }

    /**
     * The receiver's phone number is exposed only while a realized card is available.
     */
    val receiver = object : ObservableField<String?>(giftCard) {
        override fun get(): String? = giftCard.get()?.let {
            when (it) {
                is RealizedGiftCard -> if (it.available) it.receiverPhoneNumber else null
                is DraftGiftCard -> null
            }
        }
    }

    /**
     * Depends on code, which depends on giftCard, so a card change reaches this field through
     * both; a null or empty code gives GONE.
     */
    val codeVisibility = object : ObservableInt(code) {
        override fun get(): Int = if (code.get().isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    val receiverVisibility = object : ObservableInt(receiver) {
        override fun get(): Int = if (receiver.get().isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * claimVisibility and claimBadgeVisibility compute the same value from mode.
     */
    val claimVisibility = object : ObservableInt(mode) {
        override fun get(): Int = if (mode.get() == Mode.CLAIM) View.VISIBLE else View.GONE
    }

    val claimBadgeVisibility = object : ObservableInt(mode) {
        override fun get(): Int = if (mode.get() == Mode.CLAIM) View.VISIBLE else View.GONE
    }

    /**
     * A null code stays null instead of becoming a formatted string.
     */
    fun formatCode(context: Context, code: String?): String? = code?.run {
        context.getString(R.string.gift_card_code, this)
    }

    /**
     * Only RECEIPT selects the sent wording; CLAIM and every other mode use the received wording.
     */
    fun formatDescription(context: Context, mode: Mode, sum: String): String = context.getString(
            when (mode) {
                Mode.RECEIPT -> R.string.gift_card_sent_description
                else -> R.string.gift_card_received_description
            },
            sum
    )

    /**
     * The date is rendered as abbreviated month, day and year by the Joda DateUtils helper and
     * placed into the expiration string; a null date yields an empty string.
     */
    fun formatExpiration(context: Context, date: DateTime?): String {
        return date?.run {
            context.getString(R.string.gift_card_expiration, DateUtils.formatDateTime(
                    context,
                    this,
                    FORMAT_ABBREV_MONTH or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR
            ))
        }.orEmpty()
    }

    /**
     * A null name stays null rather than being formatted.
     */
    fun formatReceiverName(context: Context, receiverName: String?): String? = receiverName?.run {
        context.getString(R.string.gift_cards_sent_receiver, receiverName)
    }

    fun formatSender(context: Context, sender: String): String {
        return context.getString(R.string.gift_card_sender, sender)
    }

    companion object
}
