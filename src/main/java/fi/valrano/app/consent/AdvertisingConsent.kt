/*
 * Groups the e-mail and phone advertising choices with a canSave flag; the empty constructor
 * creates all three fresh.
 */
package fi.valrano.app.consent

import androidx.databinding.ObservableBoolean
import fi.valrano.app.ui.viewmodel.WatchedBoolean

class AdvertisingConsent(
    val emailAdvertisement: WatchedBoolean,
    val phoneAdvertisement: WatchedBoolean,
    val canSave: ObservableBoolean
) {
    constructor() : this(WatchedBoolean(), WatchedBoolean(), ObservableBoolean())
}
