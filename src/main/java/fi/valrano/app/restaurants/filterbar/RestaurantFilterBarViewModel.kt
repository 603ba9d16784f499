package fi.valrano.app.restaurants.filterbar

import androidx.databinding.ObservableBoolean
import androidx.databinding.k
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel
import org.parceler.Parcel

@Parcel
class RestaurantFilterBarViewModel(
    val isExpanded: ObservableBoolean = ObservableBoolean(),
    val activated: ObservableBoolean = ObservableBoolean(),
    val items: k<FilterBarServiceItemViewModel> = k(),
)
