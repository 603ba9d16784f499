/*
 * A header row in the perk list. It holds an observable title, description and top-separator flag,
 * binds itself into a data binding, and extends PerkIdentity's sameness check with a title
 * comparison.
 */
package fi.valrano.app.purchase.bonusperk

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.perks.PerkIdentity
import org.parceler.Parcel

@Parcel
class BonusPerkGroupViewModel(
	id: Int,
	val title: ObservableField<String>,
	val description: ObservableField<String>,
	val addTopSeparator: ObservableBoolean
) : PerkIdentity(id) {
	override val type: ListRowType
		get() = ListRowType.HEADER

	// Secondary constructor with Strings
	constructor(id: Int, title: String?, description: String?) : this(
		id,
		ObservableField(title),
		ObservableField(description),
		ObservableBoolean()
	)

	override fun bind(binding: ViewDataBinding) {
		// 33 is the data binding variable id this model is bound to
		binding.setVariable(33, this)
	}

	/**
	 * Sameness also requires equal titles. Two groups that match in super but have titles "A" and
	 * "B" give false. If other is not a group, the right side is null, so the result is true only
	 * when this title is also null.
	 */
	override fun isSameAs(other: PerkIdentity?): Boolean {
		return super.isSameAs(other)
				&& title.get() == (other as? BonusPerkGroupViewModel)?.title?.get()
	}
}
