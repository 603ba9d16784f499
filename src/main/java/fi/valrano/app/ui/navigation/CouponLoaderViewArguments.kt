/*
 * Navigation arguments holding a coupon identifier string and a country code.
 */
package fi.valrano.app.ui.navigation

import org.parceler.Parcel

@Parcel
data class CouponLoaderViewArguments(val identifier: String, val countryCode: String)
