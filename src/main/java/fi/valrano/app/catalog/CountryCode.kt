/*
 * Enumerates four supported countries; fromCode matches an exact alpha-2 string, else throws
 * NoSuchElementException.
 */
package fi.valrano.app.catalog

enum class CountryCode(private val code: String) {
    FI("FI"),
    EE("EE"),
    LV("LV"),
    LT("LT");

    companion object {
        fun fromCode(countryCodeAlpha2: String): CountryCode =
            values().first { countryCodeAlpha2 == it.code }
    }
}
