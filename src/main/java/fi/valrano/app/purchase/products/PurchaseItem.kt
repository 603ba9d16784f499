/*
 * The common shape of every purchase item is a type, a string id and an optional observable name.
 * Ids are random UUID strings.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableField
import fi.valrano.app.buildorder2.PurchaseItemType
import org.parceler.Parcel
import java.util.UUID

@Parcel
interface PurchaseItem {
    val type: PurchaseItemType

    val itemId: String
    val name: ObservableField<String>?

    companion object {
        fun generateId(): String {
            return UUID.randomUUID().toString()
        }
    }
}
