/*
 * Represents a sum of money as a BigDecimal plus a currency code and keeps arithmetic within one
 * currency. plus, minus, min and max go through checkCurrencyAndInvoke, which throws
 * CurrencyMismatchException before the operation runs if the codes differ. Scaling by a plain
 * BigDecimal (times, divide2) keeps the code and skips the check. Text output goes through
 * CurrencyFormatter, and Parceler passes instances across Android components via a wrapper class.
 */
package fi.valrano.app.domain.model

import fi.valrano.app.util2.CurrencyFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import org.parceler.Parcel

@Parcel
class MonetaryAmount(
    val amount: BigDecimal,
    override val currencyCode: String
) : OptionalMonetaryAmount(), Comparable<MonetaryAmount> {

    companion object {

        @JvmStatic
        fun create(amount: BigDecimal, currencyCode: String): MonetaryAmount {
            return MonetaryAmount(amount, currencyCode)
        }

        @JvmStatic
        fun zero(currencyCode: String): MonetaryAmount {
            return MonetaryAmount(BigDecimal.ZERO, currencyCode)
        }
    }

    class CurrencyMismatchException(currency1: String, currency2: String) : Exception(
        "The currencies $currency1 and $currency2 do not match.")

    /**
     * Runs action only when both codes match, so every checked operation fails with the same
     * exception on mixed currencies, e.g. EUR plus USD throws.
     */
    fun checkCurrencyAndInvoke(other: MonetaryAmount, action: () -> MonetaryAmount): MonetaryAmount {

        if (this.currencyCode != other.currencyCode) {
            throw CurrencyMismatchException(
                currency1 = this.currencyCode,
                currency2 = other.currencyCode
            )
        }

        return action.invoke()
    }

    operator fun plus(right: MonetaryAmount) = checkCurrencyAndInvoke(right) {
        MonetaryAmount(this.amount.plus(right.amount), currencyCode)
    }

    fun minus(right: MonetaryAmount) = checkCurrencyAndInvoke(right) {
        MonetaryAmount(this.amount.minus(right.amount), currencyCode)
    }

    infix fun min(other: MonetaryAmount): MonetaryAmount {

        return checkCurrencyAndInvoke(other) {
            // On equal amounts this is returned, and != is never used here, because equals also
            // compares BigDecimal scale.
            if (other < this) other else this
        }
    }

    infix fun max(other: MonetaryAmount): MonetaryAmount {

        return checkCurrencyAndInvoke(other) {
            if (other > this) other else this
        }
    }


    /**
     * Mixed currencies compare as 0, so they count as equal in sorting; min and max avoid this
     * case by checking the currency first.
     */
    override fun compareTo(other: MonetaryAmount): Int {
        if (this.currencyCode != other.currencyCode) {
            // Won't compare.
            return 0
        }

        return amount.compareTo(other.amount)
    }

    fun isPositive(): Boolean {
        return amount > BigDecimal.ZERO
    }

    /**
     * divide keeps this amount's scale and rounds half to even, e.g. 0.05 divided by 2 gives
     * 0.025, which rounds to 0.02; a zero divisor throws ArithmeticException.
     */
    fun divide2(right: BigDecimal) =
        MonetaryAmount(
            amount = this.amount.divide(right, RoundingMode.HALF_EVEN),
            currencyCode = this.currencyCode
        )

    /**
     * The product's scale is the sum of both scales, e.g. 1.50 times 1.2 gives 1.800.
     */
    operator fun times(right: BigDecimal) =
        MonetaryAmount(
            amount = this.amount.multiply(right),
            currencyCode = this.currencyCode)

    /**
     * A present amount folds by passing itself to func; initial goes unused.
     */
    override fun <T> fold(initial: T, func: (MonetaryAmount) -> T): T {
        return func(this)
    }

    fun format(): String {
        return CurrencyFormatter.formatCurrencyDetailed(amount, currencyCode)
    }

    fun formatWithFlag(withSign: Boolean): String {
        return CurrencyFormatter.formatCurrencyDetailed(amount, currencyCode, withSign)
    }

    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 of one currency are unequal here
     * although compareTo returns 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonetaryAmount) return false

        if (amount != other.amount) return false
        if (currencyCode != other.currencyCode) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * amount.hashCode() + currencyCode.hashCode()
    }

    override fun toString(): String {
        return format()
    }
}
