package fi.valrano.app.purchase.pickup

import androidx.databinding.ViewDataBinding
import androidx.databinding.l
import androidx.databinding.n
import fi.valrano.app.items2.ListItem
import fi.valrano.app.pickupcheckout.ProductType
import org.parceler.Parcel

/**
 * Header row of the pickup time list; both constructors pass 0 as the second argument to ListItem.
 */
@Parcel
class PickupTimeHeaderModel : ListItem {

  constructor(
    code: Int,
    name: n<String>,
    details: n<String>,
    isAvailable: l
  ) : super(
    code,
    0,
    name = name,
    message = details,
    isEnabled = isAvailable
  )

  constructor(code: Int, name: String, details: String) : super(code, 0, name, details)

  override fun bind(binding: ViewDataBinding) {
    // 30 is the data binding variable id this model is bound to
    binding.r0(30, this)
  }

  /**
   * Header rows are given the CATEGORY view type.
   */
  override fun createViewModel() = ProductType.CATEGORY
}
