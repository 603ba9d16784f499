/*
 * Formats BigDecimal amounts as locale-aware currency text, keeping one NumberFormat per
 * combination of default locale, currency code, sign flag and fraction-digit limit. The two short
 * entry points delegate to formatCurrencyDetailed, which builds a formatter the first time a
 * parameter set is seen and reuses it afterwards. A null amount formats as an empty string.
 */
package fi.valrano.app.util2

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {
    /**
     * Cache key; as a data class its equality covers all four fields, so a changed default locale
     * gets a new formatter.
     */
    data class CurrencyParameters(val defaultLocale: Locale,
                                  val currencyCode: String?,
                                  val withSign: Boolean,
                                  val maximumFractionDigits: Int?)

    /**
     * A plain mutable map with no locking, and its formatters are reused across calls.
     */
    private val cache: MutableMap<CurrencyParameters, NumberFormat> = mutableMapOf()

    @JvmStatic
    fun formatCurrency(decimal: BigDecimal?, currencyCode: String?): String =
        formatCurrencyDetailed(decimal, currencyCode, false)

    @JvmStatic
    fun formatCurrencyWithSign(decimal: BigDecimal?, currencyCode: String?, withSign: Boolean): String =
        formatCurrencyDetailed(decimal, currencyCode, withSign)

    /**
     * Defaults are EUR, no plus sign, and the currency's own number of fraction digits.
     */
    @JvmStatic
    fun formatCurrencyDetailed(decimal: BigDecimal?,
                               currencyCode: String? = "EUR",
                               withSign: Boolean = false,
                               maximumFractionDigits: Int? = null): String {
        return if (decimal == null) {
            ""
        } else {
            val locale = Locale.getDefault()
            val parameters = CurrencyParameters(locale, currencyCode, withSign, maximumFractionDigits)
            val formatter: NumberFormat = cache.getOrPut(parameters) {
                if (currencyCode == null) {
                    // fail only once for a given set of parameters
                    Assert.fail("Currency is null when value is non-null!")
                    NumberFormat.getNumberInstance(locale).also {
                        if (withSign) {
                            (it as? DecimalFormat)?.run { positivePrefix = "+" }
                        }
                    }
                } else {
                    // Currency.getInstance expects an upper-case ISO 4217 code, so the code is
                    // uppercased with a fixed locale to avoid locale-specific case rules; an
                    // unknown code throws IllegalArgumentException.
                    val uppercaseCurrencyCode = currencyCode.uppercase(Locale.US)
                    val currency = Currency.getInstance(uppercaseCurrencyCode)
                    NumberFormat.getCurrencyInstance(locale).also {
                        // If the locale's format is not a DecimalFormat, it is cached as it is,
                        // without the requested currency, digits or sign.
                        val modifiedIt = (it as? DecimalFormat) ?: return@also
                        modifiedIt.currency = currency
                        // For example, EUR defaults to 2 digits, while a limit of 0 turns 12.5
                        // into 12 under the default half-even rounding.
                        modifiedIt.maximumFractionDigits = maximumFractionDigits ?: currency.defaultFractionDigits
                        if (withSign) {
                            // The plus goes in front of any existing prefix, so in en-US 12 EUR
                            // becomes +€12.00.
                            modifiedIt.positivePrefix = "+" + modifiedIt.positivePrefix
                        }
                    }
                }
            }

            formatter.format(decimal)
        }
    }
}
