package fi.valrano.app.ui.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.valrano.core.maps.LatLng
import org.parceler.Parcel

/**
 * Every field is an observable holder so bound views follow changes, while the holders themselves
 * never change. A default ObservableField starts with a null value, even where the type says
 * String.
 */
@Parcel
class RestaurantDetailsViewModel(
    internal val restaurantName: ObservableField<String> = ObservableField(),
    internal val restaurantAddress: ObservableField<String> = ObservableField(),
    internal val restaurantPhone: ObservableField<String> = ObservableField(),
    internal val restaurantPhoneCallPrices: ObservableField<String> = ObservableField(),
    internal val restaurantEmail: ObservableField<String> = ObservableField(),
    internal val services: ObservableField<String> = ObservableField(),
    internal val openingHours: ObservableField<List<String>> = ObservableField(),
    internal val exceptionHours: ObservableField<List<String>> = ObservableField(),
    internal val openingInfo: ObservableField<String> = ObservableField(),
    internal val currentOpeningHoursIndex: ObservableInt = ObservableInt(),
    internal val currentlyOpen: ObservableBoolean = ObservableBoolean(),
    internal val restaurantDistance: ObservableField<String> = ObservableField(),
    internal val position: ObservableField<LatLng> = ObservableField(),
    internal val navigationAvailable: ObservableBoolean = ObservableBoolean(),
    internal val legalName: ObservableField<String?> = ObservableField(),
    val billingAddress: ObservableField<String?> = ObservableField(),
    val businessId: ObservableField<String?> = ObservableField(),
    internal val favorite: WatchedBoolean = WatchedBoolean()
)
