/*
 * Carries an optional payment method id plus optional SCA settings, which hold a return URL and an
 * SDK flag; the no-argument constructors fill in defaults.
 */
package fi.valrano.app.payment

import fi.valrano.app.util2.ApiHint

data class PaymentMethodIdDTO(

    var paymentMethodId: String?,

    var sca: SCA?,

    ) {

    @ApiHint
    constructor() : this(null, null)

    data class SCA(

        var returnUrl: String,

        var useStripeSdk: Boolean,
    ) {

        @ApiHint
        constructor() : this("", false)
    }
}
