/*
 * Implements ProductUpdateCallback on a Facebook AppEventsLogger. Item updates become events, with
 * a value when a price is given. Price changes become purchases in the given currency.
 * onItemRemoved sets the SDK-wide user ID.
 */
package fi.valrano.app.tracking

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookEventLogger(context: Context) : ProductUpdateCallback {
    private val facebookLogger: AppEventsLogger

    init {
        facebookLogger = AppEventsLogger.newLogger(context)
    }

    override fun onItemUpdated(eventName: String, price: Double?, params: Bundle?) {
        if (price != null) {
            facebookLogger.logEvent(eventName, price, params)
        } else {
            facebookLogger.logEvent(eventName, params)
        }
    }

    override fun onItemRemoved(userId: String) {
        // setUserID is static, so it applies to every AppEventsLogger and not only to this
        // instance.
        AppEventsLogger.setUserID(userId)
    }

    override fun onPriceChanged(price: BigDecimal, currencyCode: String, params: Bundle) {
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        facebookLogger.logPurchase(price, Currency.getInstance(currencyCode), params)
    }
}
