/*
 * Holds observable restaurant and order-time values for data binding, parcelled through the
 * wrapper's constructor-based rebuild.
 */
package fi.valrano.app.purchase.common.order.details

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.R
import org.parceler.Parcel

@Parcel
class OrderRestaurantDetailsViewModel(
        val restaurantId: ObservableField<Int?> = ObservableField(),
        val restaurantName: ObservableField<String?> = ObservableField(),
        val navigationAvailable: ObservableBoolean = ObservableBoolean(),
        val orderCreationTime: ObservableField<String?> = ObservableField())
{
    /**
     * Returns null when s is null; otherwise inserts s into the creation-time content description
     * string resource.
     */
    fun formatCreationTimeDescription(context: Context, s: String?): String? {
        return s?.let { context.getString(R.string.generic_order_creationTime_contentDescription, it) }
    }
}
