package fi.valrano.app.domain.model

import java.math.BigDecimal

import org.parceler.Parcel

/**
 * An optional monetary amount.  The result of a calculation which results in some monetary amount,
 * or not.
 */
@Parcel
sealed class OptionalMonetaryAmount {

    /**
     * Absent amounts carry a currency too, so orZero can build a zero in the same currency.
     */
    abstract val currencyCode: String

    /**
     * Applies [func] to this amount, if present.
     *
     * If this amount is not present, [func] is not applied and absence is propagated as the return
     * value.
     *
     * If [func] throws, the vessel method also throws.
     */
    fun map(func: (MonetaryAmount) -> OptionalMonetaryAmount): OptionalMonetaryAmount =
            fold(this, func)

    /**
     * Returns this amount, if present, or return [other].
     */
    infix fun orElse(other: MonetaryAmount): MonetaryAmount = fold(other) { it }

    /**
     * Returns this amount, if present, or null.
     */
    fun orNull(): MonetaryAmount? = fold(null) { it }

    /**
     * Returns this amount, if present, or a zero value.
     */
    fun orZero(): MonetaryAmount = fold(MonetaryAmount.create(BigDecimal.ZERO, currencyCode)) { it }

    /**
     * Applies [func] to this amount, if present, or pass through [initial] if not.
     *
     * If [func] throws, the vessel method also throws.
     */
    abstract fun <T> fold(initial: T, func: (MonetaryAmount) -> T): T

    companion object factory {

        /**
         * A present amount is returned as is with its own currency; currencyCode is used only for
         * the absent case.
         */
        @JvmStatic
        fun ofNullable(amount: MonetaryAmount?, currencyCode: String): OptionalMonetaryAmount =
                amount ?: AbsentMonetaryAmount(currencyCode)

        /**
         * Only a null decimal gives absence; a zero decimal is a present amount of zero.
         */
        fun ofNullableDecimal(
                decimal: BigDecimal?,
                currencyCode: String
        ): OptionalMonetaryAmount =
                decimal
                        ?.let { MonetaryAmount(decimal, currencyCode) }
                        ?: AbsentMonetaryAmount(currencyCode)
    }

}
