/*
 * Value for one pickup-time choice: IMMEDIATE, LATER at a time, LATER_SHORTCUT or NA, with an
 * optional integer value. The factories give IMMEDIATE and NA with no time, and the one-argument
 * constructor makes LATER. toString prints the time only for LATER.
 */
package fi.valrano.app.purchase.pickup

import org.joda.time.LocalDateTime
import org.parceler.Parcel

@Parcel
data class PickupTimeModel(
    val type: Type2,
    val time: LocalDateTime?,
    val value: Int? = null
) {

  constructor(time: LocalDateTime) : this(Type2.LATER, time)

  enum class Type2 {
    IMMEDIATE,
    LATER_SHORTCUT,
    LATER,
    NA
  }

  override fun toString(): String {
    return "PickupTimeModel{" +
        "type=" + type +
        ", time=" + (if (type == Type2.LATER) time.toString() else "N/A") +
        '}'.toString()
  }

  companion object {
    @JvmStatic
    fun naModel() = PickupTimeModel(Type2.NA, null)

    @JvmStatic
    fun immediateModel() = PickupTimeModel(Type2.IMMEDIATE, null)
  }
}
