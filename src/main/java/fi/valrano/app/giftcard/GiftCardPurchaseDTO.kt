/*
 * Describes one gift card order: the chosen option and layout, value, payment, send time, sender,
 * receiver phone number, message and terms acceptance.
 */
package fi.valrano.app.giftcard

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.util2.ApiHint
import java.math.BigDecimal

data class GiftCardPurchaseDTO(
    var handle: String,
    var optionId: String,
    var layoutId: String?,
    var backgroundImage: String?,
    var value: BigDecimal,
    var payment: Payment,
    var sendTime: DateTimeDTO?,
    var senderName: String,
    var receiverPhoneNumber: String,
    var messageToReceiver: String?,
    var termsAccepted: Boolean,
) {
    /**
     * Sets the value to zero, termsAccepted to false and the nullable fields to null, and creates
     * a default Payment.
     */
    @ApiHint
    constructor() : this("", "", null, null, BigDecimal.ZERO, Payment(), null, "", "", null, false)

    /**
     * Holds a card id plus card and Google Pay amounts, a Stripe token and SCA settings.
     */
    data class Payment(
        var paymentCardId: Long?,
        var paymentCard: BigDecimal?,
        var googlePay: BigDecimal?,
        var mobilePayStripeToken: String?,
        var sca: SCA,
    ) {
        // Sets the card id to 0 and both amounts to zero rather than null.
        @ApiHint
        constructor() : this(0L, BigDecimal.ZERO, BigDecimal.ZERO, null, SCA())

        data class SCA(
            var returnUrl: String,
            var useStripeSdk: Boolean,
        ) {
            @ApiHint
            constructor() : this("", false)
        }
    }
}
