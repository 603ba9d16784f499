/*
 * Header row for the pickup-time list, built either from observable fields or from plain strings,
 * with variant 0 in both constructors. It binds itself to the layout under a fixed variable id and
 * reports the CATEGORY view type. Parcelling goes through the matching $$Parcelable wrapper.
 */
package fi.valrano.app.purchase.pickup

import androidx.databinding.ViewDataBinding
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.items2.ListItem
import fi.valrano.app.pickupcheckout.ProductType
import org.parceler.Parcel

@Parcel
class PickupTimeHeaderModel : ListItem {

  constructor(
    code: Int,
    name: ObservableField<String>,
    details: ObservableField<String>,
    isAvailable: ObservableBoolean
  ) : super(
    code,
    0,
    name = name,
    details = details,
    isAvailable = isAvailable
  )

  constructor(code: Int, name: String, details: String) : super(code, 0, name, details)

  override fun bind(binding: ViewDataBinding) {
    // 30 is the data binding variable id this model is bound to
    binding.setVariable(30, this)
  }

  override fun createViewModel() = ProductType.CATEGORY
}
