package fi.valrano.app.domain.model.order.status

import android.content.Context
import android.graphics.drawable.Drawable
import fi.valrano.app.R
import org.joda.time.DateTime
import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class UnknownStatus internal constructor(
    val status: State,
    override val updatedAt: DateTime?
) : IOrderStatus {

    override val isReady get() = status == State.READY

    /**
     * OPEN and READY are both open; CLOSED is the only closed state.
     */
    override val isOpen get() = status == State.OPEN || status == State.READY

    override val isDelivered get() = false

    override val code get() = 0

    override val titleResId get() = 0

    override val colorResId get() = R.string.generic_emptyString

    /**
     * Only CLOSED reports isCancellable.
     */
    override val isCancellable get() = status == State.CLOSED

    /**
     * Unknown statuses never have an icon.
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
     * Equal only when both state and updatedAt match, in line with hashCode.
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
        // A null updatedAt adds 0, matching equals where two nulls are equal.
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnknownStatus(status=$status, lastPickupTime=$updatedAt)"
    }
}
