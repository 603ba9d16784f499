/*
 * Holds the club's event rows as an observable list of ClubEventItem that works out changes by
 * diffing, and marks the list for Parceler. Rows are matched by eventId, and matched rows count as
 * changed when they are not equal.
 */
package fi.valrano.app.club

import androidx.recyclerview.widget.DiffUtil
import fi.valrano.app.clubs.ClubEventItem
import fi.valrano.app.util2.Assert
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import org.parceler.Parcel

@Parcel
class ClubEventsViewModel : DiffObservableList<ClubEventItem>(object : DiffUtil.ItemCallback<ClubEventItem>() {

    override fun areItemsTheSame(oldItem: ClubEventItem, newItem: ClubEventItem): Boolean {
        // Rows that share an eventId are one row, so a change to it shows as an update rather than
        // a removal and an insert.
        return oldItem.eventId == newItem.eventId
    }

    override fun areContentsTheSame(oldItem: ClubEventItem, newItem: ClubEventItem): Boolean {
        // Contents are only compared for items already matched by id.
        Assert.check(oldItem.eventId == newItem.eventId)
        return oldItem == newItem
    }
}, true) {
}
