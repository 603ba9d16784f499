/*
 * Mutable data holder for a gift card's id, creation, redeem and expiry times, value and currency,
 * sender and receiver text, layout, and an optional SCA state, status and redeem code.
 */
package fi.valrano.app.giftcard

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.util2.ApiHint
import java.math.BigDecimal
import org.joda.time.DateTime

data class RealizedGiftCardDTO(
    var id: String,
    var creationTime: DateTimeDTO,
    var redeemTime: DateTimeDTO?,
    var expirationTime: DateTimeDTO,
    var value: BigDecimal,
    var currencyCode: String,
    var senderName: String,
    var receiverPhoneNumber: String,
    var messageToReceiver: String,
    var layout: GiftCardLayoutDTO,
    var sca: SCA?,
    var status: String?,
    var redeemCode: String?
) {
    /**
     * No-argument form marked with ApiHint: both required times become DateTime(0L), value is
     * zero, text fields are empty, the layout is a fresh default, and every nullable field is
     * null.
     */
    @ApiHint
    constructor() : this(
        "",
        DateTimeDTO(DateTime(0L)),
        null,
        DateTimeDTO(DateTime(0L)),
        BigDecimal.ZERO,
        "",
        "",
        "",
        "",
        GiftCardLayoutDTO(),
        null,
        null,
        null
    )

    /**
     * Pairs a status with an optional URL; the no-argument form defaults to SUCCEEDED with no URL.
     */
    data class SCA(var status: ScaStatus, var actionUrl: String?) {
        @ApiHint
        constructor() : this(ScaStatus.SUCCEEDED, null)

        enum class ScaStatus {
            SUCCEEDED,
            REQUIRES_ACTION,
            FAILED,
            CANCELLED,
            STRIPE_ERROR
        }
    }

    companion object
}
