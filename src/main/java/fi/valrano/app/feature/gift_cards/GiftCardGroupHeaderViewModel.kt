/*
 * A list row model for a group header in the gift card list, giving its title and subtitle
 * observables both to the list through bind and to the Headed contract.
 */
package fi.valrano.app.feature.gift_cards

import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.giftcards2.GiftCardItemType
import fi.valrano.app.items2.Headed
import org.parceler.Parcel

@Parcel
data class GiftCardGroupHeaderViewModel(
    val headerTitle: ObservableField<String>,
    val headerDetails: ObservableField<String>
) : GiftCardListItem, Headed {

    /**
     * Wraps plain strings in new ObservableFields.
     */
    constructor(headerTitle: String, headerDetails: String) : this(
            headerTitle = ObservableField(headerTitle),
            headerDetails = ObservableField(headerDetails)
    )

    override val type get() = GiftCardItemType.GROUP_HEADER

    override fun bind(binding: ViewDataBinding) {
        // 30 is the generated BR id of the layout variable
        binding.setVariable(30, this)
    }

    /**
     * Returns the same field instances as the constructor properties, so setting a value on them
     * updates any bound header view.
     */
    override fun getTitle(): ObservableField<String> = headerTitle

    override fun getSubtitle(): ObservableField<String> = headerDetails
}
