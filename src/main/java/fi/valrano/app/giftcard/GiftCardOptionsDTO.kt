/*
 * Carries the gift card purchase options: terms links, currency, country codes, layouts, card
 * values and phone number prefixes.
 */
package fi.valrano.app.giftcard

import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.util2.ApiHint

data class GiftCardOptionsDTO(
    var termsOfUseUrl: String?,
    var privacyPolicyUrl: String?,
    var termsChanged: DateTimeDTO?,
    var currencyCode: String,
    var subPlatformCode: String,
    var stripeAccountCountryCode: String,
    var layouts: List<GiftCardLayoutDTO>,
    var giftCards: List<GiftCardOptionDTO>,
    var phoneNumberPrefixes: List<String>,
) {
    /**
     * Leaves the terms links and change time null, the codes empty and all three lists empty.
     */
    @ApiHint
    constructor() : this(null, null, null, "", "", "", emptyList(), emptyList(), emptyList())

    companion object
}
