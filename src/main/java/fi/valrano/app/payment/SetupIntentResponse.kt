/*
 * Models a setup intent reply: a numeric id, an optional intent id string, and an optional next
 * action whose redirect holds a target URL and a return URL.
 */
package fi.valrano.app.payment

import fi.valrano.app.util2.ApiHint

open class SetupIntentResponse(

    var id: Long,

    var nextAction: SCA?,

    var setupIntentId: String?

) {

    @ApiHint
    constructor() : this(0L, null, null)

    /**
     * This is a separate type from PaymentMethodIdDTO.SCA, even though the two share a name.
     */
    data class SCA(

        var redirectToUrl: Redirect
    ) {

        @ApiHint
        constructor() : this(Redirect())

        data class Redirect(

            var url: String,

            var returnUrl: String,
        ) {

            @ApiHint
            constructor() : this("", "")
        }
    }
}
