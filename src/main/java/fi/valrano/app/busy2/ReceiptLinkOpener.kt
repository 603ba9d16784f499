/*
 * Builds a restaurant feedback URL for a receipt and opens it. The restaurant's country chooses
 * the region links, with the current region as fallback. Query parameters carry the restaurant
 * uuid, visit time, receipt number and bonus card number, each only when present.
 */
package fi.valrano.app.busy2

class ReceiptLinkOpener(
    activityContext: android.content.Context,
    private val regionLinksService: fi.valrano.app.busy2.ProductLookup,
    private val restaurantService: fi.valrano.app.restaurant.RestaurantRepository
) : fi.valrano.app.busy2.EventLogger {
    private val context: android.content.Context

    override fun log(
        receiptNumber: String,
        restaurantId: Int?,
        time: org.joda.time.LocalDateTime?,
        bonusCardNumber: String?
    ) {
        // Without a receipt number no URL is built or opened.
        if (receiptNumber.isEmpty()) {
            return
        }

        val restaurant = restaurantService.findRestaurant(restaurantId)
        // The elvis covers both an unknown restaurant and a country with no region links.
        val regionLinks = restaurant?.let {
            regionLinksService.findById(it.countryCode)
        } ?: regionLinksService.current

        var builder = android.net.Uri.parse(regionLinks.feedback)
                .buildUpon()
                .appendQueryParameter("l", "ravintola")

        if (restaurant != null) {
            builder = builder.appendQueryParameter("ravintola_ravintola", restaurant.uuid)
        }
        if (time != null) {
            // Formats the local time to the second with no zone offset.
            builder =
                    builder.appendQueryParameter("datetime_ravintola", time.toString("yyyy-MM-dd'T'HH:mm:ss"))
        }

        builder = builder.appendQueryParameter("kuittinumero_ravintola", receiptNumber)

        if (bonusCardNumber != null) {
            builder = builder.appendQueryParameter("bonuskorttinumero", bonusCardNumber)
        }

        // Passes a one-element list, so only this URL is tried.
        fi.valrano.app.util2.UrlLauncher.openFirstResolvableUrl(
                context,
                listOf(builder.build().toString())
        )
    }

    companion object {

    }

    init {
        context = activityContext
    }
}
