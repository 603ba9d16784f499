/*
 * Holds a list of items and an observable continue flag. A no-argument construction gives an empty
 * ObservableArrayList and an ObservableBoolean that starts false.
 */
package fi.valrano.app.purchase.bonusperk

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import org.parceler.Parcel

@Parcel
class BonusPerkConfigurationViewModel(
	val items: ObservableList<Any> = ObservableArrayList(),
	val canContinue: ObservableBoolean = ObservableBoolean()
)
