/*
 * Selectable pickup-time row that carries the PickupTimeModel chosen when the row is picked and
 * exposes it through PickupTimeView. enabled and visible are views of the inherited selection and
 * availability flags, not separate state. The short constructor starts with an empty description;
 * the full one is what the parcel reader calls.
 */
package fi.valrano.app.purchase.pickup

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.items2.SelectableListItem
import fi.valrano.app.pickupcheckout.PickupTimeView
import fi.valrano.app.pickupcheckout.ProductType
import org.parceler.Parcel

@Parcel
class SimplePickupTimeItemModel : SelectableListItem, PickupTimeView {

  override val description: ObservableField<String>

  private val timeModelForValue: PickupTimeModel

  constructor(
    code: Int,
    variant: Int,
    name: ObservableField<String>,
    details: ObservableField<String>,
    isSelected: ObservableBoolean,
    isAvailable: ObservableBoolean,
    description: ObservableField<String>,
    timeModelForValue: PickupTimeModel
  ) : super(
    code,
    variant,
    name = name,
    details = details,
    isSelected = isSelected,
    isAvailable = isAvailable
  ) {
    this.description = description
    this.timeModelForValue = timeModelForValue
  }

  constructor(code: Int, variant: Int, name: String, timeModelForValue: PickupTimeModel) : super(
      code,
      variant,
      name
  ) {
    this.description = ObservableField<String>("")
    this.timeModelForValue = timeModelForValue
  }

  /**
   * Returns the same ObservableBoolean as isSelected, so changing the selection also changes
   * enabled for any observer.
   */
  override val enabled: ObservableBoolean
    get() = isSelected

  /**
   * Likewise returns the inherited available flag itself, so both names see the same changes.
   */
  override val visible: ObservableBoolean
    get() = available

  override val pickupTime: PickupTimeModel
    get() = timeModelForValue

  override fun createViewModel() = ProductType.SIMPLE_ITEM

}
