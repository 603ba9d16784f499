/*
 * Holds the observable display state for one restaurant's details, from contact fields and opening
 * hours to map position and favorite status, as androidx data binding fields.
 */
package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.valrano.core.maps.LatLng
import org.parceler.Parcel

/**
 * Every parameter defaults to an empty observable, so a no-argument instance is possible. The
 * parameter order is the field order the Parcelable wrapper writes and passes back to this
 * constructor, so adding or moving a parameter means changing both its read and its write.
 */
@Parcel
class RestaurantDetailsViewModel(
    val restaurantName: ObservableField<String> = ObservableField(),
    val restaurantAddress: ObservableField<String> = ObservableField(),
    val restaurantPhone: ObservableField<String> = ObservableField(),
    val restaurantPhoneCallPrices: ObservableField<String> = ObservableField(),
    val restaurantEmail: ObservableField<String> = ObservableField(),
    val services: ObservableField<String> = ObservableField(),
    val openingHours: ObservableField<List<String>> = ObservableField(),
    val exceptionHours: ObservableField<List<String>> = ObservableField(),
    val openingInfo: ObservableField<String> = ObservableField(),
    val currentOpeningHoursIndex: ObservableInt = ObservableInt(),
    val currentlyOpen: ObservableBoolean = ObservableBoolean(),
    val restaurantDistance: ObservableField<String> = ObservableField(),
    val position: ObservableField<LatLng> = ObservableField(),
    val navigationAvailable: ObservableBoolean = ObservableBoolean(),
    val legalName: ObservableField<String?> = ObservableField(),
    val billingAddress: ObservableField<String?> = ObservableField(),
    val businessId: ObservableField<String?> = ObservableField(),
    val favorite: WatchedBoolean = WatchedBoolean()
)
