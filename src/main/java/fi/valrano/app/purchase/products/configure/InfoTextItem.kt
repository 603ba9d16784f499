/*
 * A data class for one info text row: its banner type is always OTHER, and two items are equal
 * when their texts match.
 */
package fi.valrano.app.purchase.products.configure

import fi.valrano.app.items.ListItem
import fi.valrano.app.parcel.BannerType
import fi.valrano.app.parcel.TypedItem
import org.parceler.Parcel

/**
 * One info text of a product, shown as its own row. Parceled through `InfoTextItem$$Parcelable`,
 * which writes the text.
 */
@Parcel
data class InfoTextItem(val text: String) : ListItem(), TypedItem {
    override fun getType(): BannerType = BannerType.OTHER
}
