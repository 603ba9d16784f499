/*
 * Holds observable display state for a user settings screen: region and language names,
 * notification subtitle text, and two visibility flags.
 */
package fi.valrano.app.ui.viewmodel.userinfo

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.Parcel

@Parcel
data class UserSettingsViewModel
constructor(
        val userRegionName: ObservableField<String>,
        val applicationLanguageName: ObservableField<String>,
        val notificationsSubTitleText: ObservableField<String>,
        val notificationsAlertVisible: ObservableBoolean,
        val messagingOptionsVisible: ObservableBoolean
) {
        // Only the notification subtitle starts as an empty string; the region and language fields
        // start with no value, and both flags start false.
        constructor() :
                this(
                        userRegionName = ObservableField(),
                        applicationLanguageName = ObservableField(),
                        notificationsSubTitleText = ObservableField(""),
                        notificationsAlertVisible = ObservableBoolean(),
                        messagingOptionsVisible = ObservableBoolean()
                )
}
