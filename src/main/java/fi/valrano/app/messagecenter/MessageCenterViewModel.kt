/*
 * Holds the message center screen state: the item list plus observable flags for the empty state,
 * user refresh, preview, asynchronous loading and the add video button.
 */
package fi.valrano.app.messagecenter

import androidx.databinding.ObservableBoolean
import fi.valrano.app.messages.ItemList
import org.parceler.Parcel

@Parcel
class MessageCenterViewModel(
    val items: ItemList,
    val showNoMessages: ObservableBoolean,
    val isRefreshingByUser: ObservableBoolean,
    val isPreview: ObservableBoolean,
    val loadingAsynchronously: ObservableBoolean,
    val isAddVideoButtonVisible: ObservableBoolean
) {
    /**
     * Starts with an empty list and every flag false.
     */
    constructor() : this(
        ItemList(),
        ObservableBoolean(false),
        ObservableBoolean(false),
        ObservableBoolean(false),
        ObservableBoolean(false),
        ObservableBoolean(false)
    )
}
