/*
 * Holds a club code, validity and fetched flags, a message, an authentication flag and four
 * looked-up strings as bindable observables, serialized through its Parceler wrapper.
 */
package fi.valrano.app.ui.viewmodel.clubidentifier

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import fi.valrano.app.ui.viewmodel.WatchedBoolean
import fi.valrano.app.ui.viewmodel.WatchedString

import org.parceler.Parcel

@Parcel
class ClubIdentifierViewModel(
    val clubCode: WatchedString,
    val validity: WatchedBoolean,
    val message: WatchedString,
    val fetched: WatchedBoolean,
    val isAuthenticated: ObservableBoolean,
    val personName: ObservableField<String>,
    val clubInfo: ObservableField<String>,
    val clubCardNumber: ObservableField<String>,
    val personnelNumber: ObservableField<String>
) {
    /**
     * Starts every field as a new, empty observable.
     */
    constructor() : this(
        WatchedString(),
        WatchedBoolean(),
        WatchedString(),
        WatchedBoolean(),
        ObservableBoolean(),
        ObservableField<String>(),
        ObservableField<String>(),
        ObservableField<String>(),
        ObservableField<String>())

    /**
     * Resets each observable in place rather than replacing it, so anything bound to these
     * instances sees the change.
     */
    fun reset() {
        clubCode.clear()
        validity.reset()
        message.clear()
        fetched.reset()
        isAuthenticated.set(false)
        personName.set(null)
        clubInfo.set(null)
        clubCardNumber.set(null)
        personnelNumber.set(null)
    }
}
