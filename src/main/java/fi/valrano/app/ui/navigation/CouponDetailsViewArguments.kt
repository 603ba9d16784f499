/*
 * Navigation arguments pairing a coupon identifier with a country code.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.domain.service.resource.CouponIdentifier
import org.parceler.Parcel

@Parcel
data class CouponDetailsViewArguments(val couponIdentifier: CouponIdentifier, val countryCode: String)
