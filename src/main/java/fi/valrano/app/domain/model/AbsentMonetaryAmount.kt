/*
 * Models a monetary amount that is missing but still carries its currency. fold ignores func and
 * returns initial unchanged.
 */
package fi.valrano.app.domain.model

import org.parceler.Parcel

@Parcel
data class AbsentMonetaryAmount(override val currencyCode: String) : OptionalMonetaryAmount() {

    override fun <T> fold(initial: T, func: (MonetaryAmount) -> T): T = initial

    companion object FACTORY {
        @JvmStatic
        fun of(currencyCode: String): AbsentMonetaryAmount = AbsentMonetaryAmount(currencyCode)
    }
}
