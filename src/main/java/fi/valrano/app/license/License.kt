/*
 * Lists the license URLs that can be recognised, each paired with a bundled raw text resource.
 * Several URLs share one resource, and maxUrlLength lets callers skip the lookup for strings too
 * long to be one of these URLs.
 */
package fi.valrano.app.license

import fi.valrano.app.R

/**
 * Effectively a list of licenses that we know about and that can be used here.
 */
enum class License(val url: String, val rawResId: Int, val attributionRequired: Boolean = false) {
    APACHE("http://www.apache.org/licenses/LICENSE-2.0.txt", R.raw.apache_2_0_license),
    APACHE_B("http://www.apache.org/licenses/LICENSE-2.0", R.raw.apache_2_0_license),
    APACHE_C("https://opensource.org/licenses/apache2.0.php", R.raw.apache_2_0_license),
    APACHE_D("https://www.apache.org/licenses/LICENSE-2.0", R.raw.apache_2_0_license),
    APACHE_E("https://www.apache.org/licenses/LICENSE-2.0.txt", R.raw.apache_2_0_license),
    /**
     * This is the only entry that requires attribution, which changes how LicenseController lays
     * out the text.
     */
    OFL("http://scripts.sil.org/OFL", R.raw.ofl_license, true),
    MIT_A("http://opensource.org/licenses/MIT", R.raw.mit_license),
    MIT_B("http://www.opensource.org/licenses/mit-license.php", R.raw.mit_license),
    MIT_STRIPE("https://raw.githubusercontent.com/stripe/stripe-android/master/LICENSE", R.raw.mit_license),
    MIT_JAVA_AES_CRYPTO("https://github.com/aes-crypto-author/java-aes-crypto/blob/master/LICENSE", R.raw.mit_license);

    companion object {
        /**
         * This is the length of the longest URL above; LicenseController treats any longer string
         * as license text rather than as a URL.
         */
        val maxUrlLength: Int = values().maxOf { it.url.length }
    }
}
