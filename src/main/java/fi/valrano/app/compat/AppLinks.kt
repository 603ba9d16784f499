/*
 * Builds app deep-link and HTTPS return URIs: build lets URI quote scheme, authority and path,
 * then appends a URL-encoded query, and the named helpers fix the path and the order parameter.
 */
package fi.valrano.app.compat

import fi.valrano.app.util2.Assert
import java.net.URI
import java.net.URLEncoder

object AppLinks {

    fun build(
            path: String,
            queryParams: Map<String, String> = emptyMap(),
            scheme: String = "valrano",
            authority: String = "app"
    ): URI {

        // Paths must be absolute; URI's hierarchical constructor also rejects a relative path when
        // an authority is given.
        Assert.checkMessage(path.startsWith("/"), "Missing leading / from path")

        // An empty map yields null, so no '?' is added; e.g. {order=a b} becomes order=a+b.
        val query = queryParams.takeIf { it.isNotEmpty() }
                ?.map { (name, value) -> URLEncoder.encode(name, "utf-8") + "=" + URLEncoder.encode(value, "utf-8") }
                ?.joinToString("&")

        // The query is appended after the path is quoted, so its encoded pairs are not encoded
        // twice.
        return URI(URI(scheme, authority, path, null, null).toString() + (query?.let { "?$it" } ?: ""))
    }

    fun buildHttpsUri(
            path: String,
            queryParams: Map<String, String> = emptyMap()
    ): URI =
        build(path, queryParams, scheme = "https", authority = "app.foodapp.example")

    @JvmStatic
    fun wallUri(): URI = build("/wall")

    @JvmStatic
    fun paymentCardScaConfirmUri(): URI = buildHttpsUri("/back-to-app/payment_cards/sca/confirm")
    @JvmStatic
    fun giftCardScaConfirmUri(orderHandle: String): URI =
            buildHttpsUri("/back-to-app/gift_cards/sca/confirm", mapOf("order" to orderHandle))
    @JvmStatic
    fun scaConfirmUri(orderHandle: String): URI =
        buildHttpsUri("/back-to-app/sca/confirm", mapOf("order" to orderHandle))


}
