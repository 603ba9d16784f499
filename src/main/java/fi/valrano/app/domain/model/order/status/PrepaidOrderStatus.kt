/*
 * Maps a prepaid order's stage and its update time onto IOrderStatus. Most answers come straight
 * from PrepaidStatus fields. getIcon does the only real work, turning a badge resource into a
 * drawable through AnimatedDrawableUtils with the caller's context. updatedAt takes part in
 * equality and hashing, so two statuses at the same stage but with different times are not equal.
 */
package fi.valrano.app.domain.model.order.status

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fi.valrano.app.R
import fi.valrano.app.decoration.AnimatedDrawableUtils
import org.joda.time.DateTime
import org.parceler.Parcel

/**
 * Status of an order paid in advance, followed from its creation to the pickup. Parceled through
 * `PrepaidOrderStatus$$Parcelable`, which writes the status by enum name and updatedAt as a
 * Serializable.
 */
@Parcel(Parcel.Serialization.BEAN)
class PrepaidOrderStatus internal constructor(
    val status: PrepaidStatus,
    @JvmField val updatedAt: DateTime?
) : IOrderStatus {

    /**
     * Only READY is ready. READY has no badge, so getIcon returns null once the order is ready.
     */
    override fun isReady() = status == PrepaidStatus.READY

    override fun isDelivered() = status == PrepaidStatus.DELIVERED

    override fun getCode() = status.messageRes

    override fun getTitleResId() = status.iconRes

    override fun getColorResId() = status.titleRes

    /**
     * A delivered order is done and listed with the old orders; an expired one is not.
     */
    override fun isCancellable() = status == PrepaidStatus.DELIVERED

    override fun getTextResId() = 0

    /**
     * May be null. It comes from the constructor and, after parceling, from readSerializable.
     */
    override fun getUpdatedAt() = updatedAt

    /**
     * Loads a new drawable on every call; nothing is kept in a field.
     */
    override fun getIcon(context: Context): Drawable? {
        // A badgeRes of 0 means the status has no icon.
        return if (status.badgeRes != 0) {
            AnimatedDrawableUtils.loadVectorDrawable(context, status.badgeRes)
        } else null
    }

    /**
     * DELIVERED and NOT_VALID are closed; every earlier status is open.
     */
    override fun isOpen() = status != PrepaidStatus.DELIVERED && status != PrepaidStatus.NOT_VALID

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PrepaidOrderStatus)
            return false

        if (status != other.status)
            return false

        if (updatedAt != other.updatedAt)
            return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, using the 31 multiplier. A null updatedAt
     * adds 0, so DELIVERED with no time hashes to 31 times DELIVERED.hashCode().
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Stages of a prepaid order, in the order they come. PrepaidParkingLotOrderStatus.Stage takes
     * its defaults from these: titleRes as its title, messageRes as its label, iconRes as its info
     * text and badgeRes as its icon.
     *
     * @param titleRes   title of the purchase code view
     * @param messageRes short status text
     * @param iconRes    longer info text about the status
     * @param badgeRes   icon shown while the order is being prepared, or 0
     */
    enum class PrepaidStatus(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val iconRes: Int,
        @DrawableRes val badgeRes: Int
    ) {
        /**
         * QUEUED, FETCHED and COLLECTION_STARTED carry a badge. READY, DELIVERED and NOT_VALID
         * pass 0, so getIcon gives null for them.
         */
        QUEUED(
            R.string.purchase_code_view_title_queued,
            R.string.generic_order_status_queued,
            R.string.generic_order_info_sent,
            R.drawable.ic_order_status_queued
        ),
        FETCHED(
            R.string.purchase_code_view_title_fetched,
            R.string.generic_order_status_fetched,
            R.string.generic_order_info_fetched,
            R.drawable.ic_order_status_fetched
        ),
        COLLECTION_STARTED(
            R.string.purchase_code_view_title_collection_started,
            R.string.generic_order_status_collection_started,
            R.string.generic_order_info_collection,
            R.drawable.ic_order_status_collection
        ),
        READY(
            R.string.purchase_code_view_title_ready,
            R.string.generic_order_status_ready,
            R.string.generic_order_info_ready,
            0
        ),
        /**
         * The constants are listed in stage order, but nothing in this class compares ordinals;
         * isOpen and the other checks test named constants.
         */
        DELIVERED(
            R.string.purchase_code_view_title_delivered,
            R.string.generic_order_status_delivered,
            R.string.generic_order_info_delivered,
            0
        ),
        NOT_VALID(
            R.string.purchase_code_view_title_not_valid,
            R.string.generic_order_status_not_valid,
            R.string.generic_order_info_not_valid,
            0
        );
    }

    /**
     * The log text labels updatedAt as lastPickupTime.
     */
    override fun toString(): String {
        return "PrepaidOrderStatus(status=$status, lastPickupTime=$updatedAt)"
    }
}
