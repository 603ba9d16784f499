package fi.valrano.app.domain.model

import org.parceler.Parcel

@Parcel
data class AbsentMonetaryAmount(override val currencyCode: String) : OptionalMonetaryAmount() {

    /**
     * There is no amount to fold, so func is never called and initial is returned unchanged.
     */
    override fun fold(initial: Any?, func: (Any) -> Any): Any? = initial

    companion object {
        @JvmStatic
        fun of(currencyCode: String): AbsentMonetaryAmount = AbsentMonetaryAmount(currencyCode)
    }
}
