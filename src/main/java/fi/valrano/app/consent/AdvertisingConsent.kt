package fi.valrano.app.consent

import androidx.databinding.l
import fi.valrano.app.ui.viewmodel.WatchedBoolean

class AdvertisingConsent(
    val emailAdvertisement: WatchedBoolean,
    val phoneAdvertisement: WatchedBoolean,
    val canSave: l
) {
    /**
     * Each field is created fresh, so instances never share watched state.
     */
    constructor() : this(WatchedBoolean(), WatchedBoolean(), l())
}
