/*
 * Adapts an order paid at the restaurant to IOrderStatus from its NonPrepaidStatus alone. Each
 * answer reads the wrapped constant or returns a fixed value. There is no time and no icon, and
 * the numeric title and text answers are 0.
 */
package fi.valrano.app.domain.model.order.status

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import fi.valrano.app.R
import org.joda.time.DateTime
import org.parceler.Parcel

/**
 * Status of an order paid at the restaurant: stored until it is shown at the counter. The server
 * gives it no time. Parceled through `NonPrepaidOrderStatus$$Parcelable`, which writes the status
 * by enum name.
 */
@Parcel(Parcel.Serialization.BEAN)
class NonPrepaidOrderStatus internal constructor(
    val status: NonPrepaidStatus
) : IOrderStatus {

    override fun isReady() = false

    /**
     * DELIVERED is the only delivered value and STORED the only open one. NOT_VALID matches
     * neither check, and isReady is false for every value.
     */
    override fun isDelivered() = status == NonPrepaidStatus.DELIVERED

    override fun getCode() = status.messageRes

    override fun getTitleResId() = 0

    override fun getColorResId() = status.titleRes

    override fun isCancellable() = status == NonPrepaidStatus.DELIVERED

    override fun getTextResId() = 0

    override fun getUpdatedAt(): DateTime? = null

    override fun getIcon(context: Context): Drawable? = null

    override fun isOpen() = status == NonPrepaidStatus.STORED

    /**
     * Two instances are equal exactly when they wrap the same constant, and hashCode uses that
     * same constant.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is NonPrepaidOrderStatus)
            return false

        return status == other.status
    }

    override fun hashCode(): Int = status.hashCode()

    /**
     * @param titleRes   title of the purchase code view
     * @param messageRes short status text
     */
    enum class NonPrepaidStatus(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int
    ) {
        // STORED and DELIVERED have their own titles and texts here, while NOT_VALID uses the same
        // two resources as the coupon constants.
        STORED(R.string.purchase_code_view_title_stored, R.string.generic_order_status_stored),
        DELIVERED(R.string.purchase_code_view_title_delivered, R.string.generic_order_status_delivered),
        NOT_VALID(R.string.purchase_code_view_title_not_valid, R.string.generic_order_status_not_valid);
    }

    override fun toString(): String {
        return "NonPrepaidOrderStatus(status=$status)"
    }
}
