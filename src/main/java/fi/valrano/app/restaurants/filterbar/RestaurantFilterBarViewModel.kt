/*
 * Holds restaurant filter bar UI state: expanded and activated flags plus observable service
 * items, each defaulting to new empty instances. It is marked for Parceler.
 */
package fi.valrano.app.restaurants.filterbar

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableArrayList
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel
import org.parceler.Parcel

@Parcel
class RestaurantFilterBarViewModel(
    val isExpanded: ObservableBoolean = ObservableBoolean(),
    val activated: ObservableBoolean = ObservableBoolean(),
    val items: ObservableArrayList<FilterBarServiceItemViewModel> = ObservableArrayList(),
)
