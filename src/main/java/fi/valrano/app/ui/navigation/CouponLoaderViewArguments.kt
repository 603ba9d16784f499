package fi.valrano.app.ui.navigation

import org.parceler.d

/**
 * Both strings are non-null, which the `!!` in read depends on.
 */
@d
data class CouponLoaderViewArguments(val identifier: String, val countryCode: String)
