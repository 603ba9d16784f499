/*
 * Holds a coarse OPEN/READY/CLOSED state and an update time, and has no title, text code or icon
 * of its own. Its IOrderStatus answers come straight from the state. It is compared by state and
 * timestamp, and parceled by its companion wrapper, which stores the state by name.
 */
package fi.valrano.app.domain.model.order.status

import android.content.Context
import android.graphics.drawable.Drawable
import fi.valrano.app.R
import org.joda.time.DateTime
import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class UnknownStatus internal constructor(
    val status: State,
    @JvmField val updatedAt: DateTime?
) : IOrderStatus {

    override fun isReady() = status == State.READY

    /**
     * READY also counts as open, so only CLOSED is not open.
     */
    override fun isOpen() = status == State.OPEN || status == State.READY

    override fun isDelivered() = false

    override fun getCode() = 0

    override fun getTitleResId() = 0

    override fun getColorResId() = R.string.generic_emptyString

    override fun isCancellable() = status == State.CLOSED

    override fun getTextResId() = 0

    override fun getUpdatedAt() = updatedAt

    /**
     * No state has an icon, so callers must handle null.
     */
    override fun getIcon(context: Context): Drawable? {
        return null
    }

    enum class State {
        OPEN,
        READY,
        CLOSED
    }

    /**
     * Equal only when the state and updatedAt both match, with a null time matching only another
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is UnknownStatus)
            return false

        if (status != other.status)
            return false

        if (updatedAt != other.updatedAt)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnknownStatus(status=$status, lastPickupTime=$updatedAt)"
    }
}
