/*
 * Holds one message for a list, with optional text, html, date and image plus mutable image sizes;
 * isSameContent matches other MessageViewModel items by id alone.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import fi.valrano.app.messages.ListItem
import org.parceler.Parcel

@Parcel
data class MessageViewModel(
    val id: String,
    val title: String?,
    val text: String?,
    val html: String?,
    val date: String?,
    val image: Uri?,
    val isUnread: Boolean,
    var imageSize: Size2D? = null,
    var originalSize: Size2D? = null
) : ListItem() {

    override fun isSameContent(other: ListItem): Boolean {
        return other is MessageViewModel && id == other.id
    }
}
