/*
 * A list row for the alcohol notification that only inflates a fixed layout. It has no data to
 * show, so binding does nothing beyond checking the item's type.
 */
package fi.valrano.app.buildorder2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import fi.valrano.app.R
import fi.valrano.app.databinding.PlaceholderBinding
import fi.valrano.app.purchase.products.AlcoholNotificationItem

class AlcoholNotificationViewHolder
private constructor(
        binding: PlaceholderBinding
) : BindingViewHolder<AlcoholNotificationItem, PlaceholderBinding>(binding, AlcoholNotificationItem::class.java) {


    companion object Factory {

        fun create(inflater: LayoutInflater, parent: ViewGroup): AlcoholNotificationViewHolder {
            // The parent supplies layout parameters only, because attachToParent is false and the
            // view is not added to it here.
            val binding: PlaceholderBinding = DataBindingUtil.inflate(inflater,
                R.layout.view_purchase_alcohol_notification_item,
                parent,
                false)
            return AlcoholNotificationViewHolder(binding)
        }
    }

    override fun bindData(item: AlcoholNotificationItem?) {
        // The cast throws on a null item, so callers must pass a non-null AlcoholNotificationItem.
        bindItem(item as AlcoholNotificationItem)
    }

    fun bindItem(item: AlcoholNotificationItem) {
        // nothing to bind
    }

}
