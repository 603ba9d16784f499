/*
 * Bundles a gift card purchase with its currency and Stripe account country codes, all read-only.
 */
package fi.valrano.app.giftcard

data class GiftCardPurchaseDetailsDTO(
    val purchase: GiftCardPurchaseDTO,
    val currencyCode: String,
    val stripeAccountCountryCode: String,
)
