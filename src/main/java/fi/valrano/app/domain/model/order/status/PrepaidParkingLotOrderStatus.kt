/*
 * Holds the current stage of a prepaid parking-lot order and the time it was last updated, and
 * answers the IOrderStatus questions by reading that stage. Each Stage constant carries its string
 * and drawable resource IDs, so most methods return one field of the current stage. Two instances
 * are compared by stage and timestamp. The companion wrapper class parcels an instance by writing
 * the stage by its enum name.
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
 * BEAN serialization hands this class to Parceler, and the matching wrapper rebuilds it through
 * the internal constructor from the stage name and the timestamp.
 */
@Parcel(Parcel.Serialization.BEAN)
class PrepaidParkingLotOrderStatus internal constructor(
    val status: Stage,
    @JvmField val updatedAt: DateTime?
) : IOrderStatus {

    override fun isReady() = status == Stage.READY

    /**
     * Always false, whatever the stage, including DELIVERED.
     */
    override fun isDelivered() = false

    override fun getCode() = status.labelRes

    override fun getTitleResId() = status.infoRes

    override fun getColorResId() = status.titleRes

    override fun isCancellable() = status == Stage.DELIVERED

    /**
     * No stage has a text resource, and 0 is never a valid Android resource ID.
     */
    override fun getTextResId() = 0

    override fun getUpdatedAt() = updatedAt

    override fun getIcon(context: Context): Drawable? {
        // A stage whose resolved icon ID is 0 gets no drawable, so callers must handle a null
        // icon.
        return if (status.iconRes != 0) {
            loadIcon(context, status.iconRes)
        } else null
    }

    private fun loadIcon(context: Context, @DrawableRes resId: Int): Drawable? {
        return AnimatedDrawableUtils.loadVectorDrawable(context, resId)
    }

    /**
     * Equal only when both stage and updatedAt match, and a null updatedAt matches only another
     * null. Joda DateTime equality also compares chronology, so the same instant in two zones is
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PrepaidParkingLotOrderStatus)
            return false

        if (status != other.status)
            return false

        if (updatedAt != other.updatedAt)
            return false

        return true
    }

    /**
     * Follows equals: a null updatedAt contributes 0, so QUEUED with no time hashes to 31 *
     * QUEUED.hashCode().
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * QUEUED, FETCHED, COLLECTION_STARTED and READY count as open, and the two end stages do not.
     */
    override fun isOpen() = status != Stage.DELIVERED && status != Stage.NOT_VALID

    /**
     * stage of the parking lot order; resources left null fall back to those of the given prepaid order status
     *
     * @param titleRes title of the stage
     * @param labelRes short status text of the stage
     * @param infoRes  longer info text about the stage
     * @param iconRes  icon representing the stage
     */
    enum class Stage(
        @StringRes val titleRes: Int,
        @StringRes val labelRes: Int,
        @StringRes val infoRes: Int,
        @DrawableRes val iconRes: Int
    ) {

        /**
         * QUEUED and FETCHED set only their label and info, so title and icon come from the
         * matching base status.
         */
        QUEUED(PrepaidOrderStatus.PrepaidStatus.QUEUED,
            labelRes = R.string.generic_order_status_parking_lot_queued,
            infoRes = R.string.generic_order_info_parking_lot_sent),
        FETCHED(PrepaidOrderStatus.PrepaidStatus.FETCHED,
            labelRes = R.string.generic_order_status_parking_lot_fetched,
            infoRes = R.string.generic_order_info_parking_lot_fetched),
        COLLECTION_STARTED(PrepaidOrderStatus.PrepaidStatus.COLLECTION_STARTED,
            titleRes = R.string.purchase_code_view_title_parking_lot_collection_started,
            labelRes = R.string.generic_order_status_parking_lot_collection_started,
            infoRes = R.string.generic_order_info_parking_lot_collection),
        READY(PrepaidOrderStatus.PrepaidStatus.READY,
            titleRes = R.string.purchase_code_view_title_parking_lot_ready,
            labelRes = R.string.generic_order_status_parking_lot_ready,
            infoRes = R.string.generic_order_info_parking_lot_ready),
        /**
         * DELIVERED overrides only its label. NOT_VALID overrides nothing, so every resource it
         * has comes from its base status.
         */
        DELIVERED(PrepaidOrderStatus.PrepaidStatus.DELIVERED,
            labelRes = R.string.generic_order_status_parking_lot_delivered),
        NOT_VALID(PrepaidOrderStatus.PrepaidStatus.NOT_VALID);

        /**
         * Each null argument is replaced by a field of the base PrepaidStatus before the primary
         * constructor runs, so every stage ends up with plain Int IDs and no nulls.
         */
        constructor(
            status: PrepaidOrderStatus.PrepaidStatus,
            @StringRes titleRes: Int? = null,
            @StringRes labelRes: Int? = null,
            @StringRes infoRes: Int? = null,
            @DrawableRes iconRes: Int? = null
        ) : this(
            titleRes ?: status.titleRes,
            labelRes ?: status.messageRes,
            infoRes ?: status.iconRes,
            iconRes ?: status.badgeRes
        )
    }

    override fun toString(): String {
        return "PrepaidParkingLotOrderStatus(status=$status, lastPickupTime=$updatedAt)"
    }
}
