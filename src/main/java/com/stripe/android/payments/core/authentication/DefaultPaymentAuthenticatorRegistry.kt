/*
 * Reads the payment sheet's authenticator map by reflection, taking the object's INSTANCE field
 * and invoking its get method, but only when canUseGooglePay is true.
 */
package com.stripe.android.payments.core.authentication

import com.stripe.android.model.StripeIntent
import com.stripe.android.paymentsheet.PaymentSheetAuthenticators

internal fun paymentSheetAuthenticators(canUseGooglePay: Boolean): Map<Class<out StripeIntent.NextActionData>, PaymentAuthenticator<StripeIntent>> {
    return try {
        if (canUseGooglePay) {
            // The authenticators are read reflectively through the object's "get" method.
            val instance = PaymentSheetAuthenticators::class.java.getDeclaredField("INSTANCE").get(null)
            @Suppress("UNCHECKED_CAST")
            val authenticators = instance.javaClass.getDeclaredMethod("get").invoke(instance)
                as Map<Class<out StripeIntent.NextActionData>, PaymentAuthenticator<StripeIntent>>
            authenticators
        } else {
            emptyMap()
        }
    } catch (e: Exception) {
        // Any reflective failure, such as a missing field or method or a failed cast, also falls
        // back to the empty map.
        emptyMap()
    }
}
