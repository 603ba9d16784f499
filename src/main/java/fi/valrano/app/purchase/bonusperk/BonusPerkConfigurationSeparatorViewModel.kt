/*
 * A stateless list item whose type is always GROUP_SEPARATOR and whose bind does nothing.
 */
package fi.valrano.app.purchase.bonusperk

import androidx.databinding.ViewDataBinding
import fi.valrano.app.perks.BonusPerkCallbacks
import fi.valrano.app.perks.BonusPerkItemType
import org.parceler.Parcel

@Parcel
class BonusPerkConfigurationSeparatorViewModel : BonusPerkCallbacks {
	override val type: BonusPerkItemType
		get() = BonusPerkItemType.GROUP_SEPARATOR
	/**
	 * There is no data to push into the binding, so the binding is left as it is.
	 */
	override fun bind(binding: ViewDataBinding) { }
}
