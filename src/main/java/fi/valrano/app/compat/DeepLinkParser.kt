/*
 * Turns an app deep link into a navigation Transition or a LinkError. The link must have scheme
 * valrano, host app and a path. The path then picks a resolver that reads query parameters through
 * getParameter, which records each key it reads, and any key left unread marks the link
 * UNSUPPORTED_ARGUMENTS. Resolution runs once, on the first read of navigation or error, and both
 * results are cached. Some resolvers mark every parameter consumed so extra keys are tolerated,
 * while the gift card route reads its code from a separate fallback URI.
 */
package fi.valrano.app.compat

import android.content.Context
import android.net.Uri
import fi.valrano.app.R
import fi.valrano.app.analytics6.RestaurantDetailsScreen
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.giftcards2.GiftCardsViewRoute
import fi.valrano.app.messagecenter.MessageCenterScreen
import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.purchase.confirm.PurchaseConfirmScreen
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation
import fi.valrano.app.purchase.sca.OrderConfirmation
import fi.valrano.app.purchasecode.PurchaseCodeDestination
import fi.valrano.app.ui.navigation.CampaignViewDestination
import fi.valrano.app.ui.navigation.CouponLoaderViewArguments
import fi.valrano.app.ui.navigation.CouponLoaderViewRequest
import fi.valrano.app.ui.navigation.OrderListTransition
import fi.valrano.app.ui.navigation.ProductDetailsViewRequest
import fi.valrano.app.ui.navigation.ProductListCategoryViewArguments
import fi.valrano.app.ui.navigation.ProductListCategoryViewRequest
import fi.valrano.app.ui.navigation.ProductViewArguments
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.navigation.UserInfoViewRequest
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView
import java.net.URI
import java.net.URLDecoder

class DeepLinkParser private constructor(private val uri: URI, private val fallbackUri: URI?) {
    /**
     * Parsed on first access and reused by every later lookup.
     */
    private val queryParams: Map<String, String> by lazy { parseQuery(uri) }
    /**
     * Records every key a resolver asked for, found or not, for comparison with queryParams after
     * routing.
     */
    private val consumedKeys = LinkedHashSet<String>()
    private var resolved = false
    private var resolvedNavigation: Transition? = null
    private var resolvedError: LinkError? = null

    constructor(link: String) : this(parseUri(link), null)

    constructor(uri: Uri) : this(parseUri(uri.toString()), null)

    /**
     * The fallback is parsed only when given; resolveGiftCardLink is its sole reader.
     */
    constructor(link: String, fallbackUrl: String?) : this(parseUri(link), fallbackUrl?.let(::parseUri))

    enum class LinkError {
        INVALID_LINK,
        UNSUPPORTED_LINK,
        ILLEGAL_ARGUMENTS,
        UNSUPPORTED_ARGUMENTS
    }

    val navigation: Transition?
        get() {
            // The lock ensures that concurrent first reads resolve only once; the cached fields
            // are read after it is released.
            synchronized(this) {
                if (!resolved) {
                    resolvedNavigation = resolveNavigationTarget()
                    resolved = true
                }
            }
            return resolvedNavigation
        }

    val error: LinkError?
        get() {
            synchronized(this) {
                // Repeats the lazy resolution, so error can be read before navigation and still be
                // correct.
                if (!resolved) {
                    resolvedNavigation = resolveNavigationTarget()
                    resolved = true
                }
            }
            return resolvedError
        }

    /**
     * The uri argument is ignored, since lookups always use the primary link's parsed map.
     */
    private fun getParameter(uri: URI?, key: String): String? {
        consumedKeys.add(key)
        return queryParams[key]
    }

    private fun parseQuery(uri: URI): Map<String, String> {
        // Splits the raw query on '&' and URL-decodes both sides, so a part without '=' becomes a
        // key with an empty value. For duplicate keys, associate keeps the last one: "a=1&b&a=2"
        // gives {a=2, b=""}. A link with no query gives an empty map.
        return uri.rawQuery?.split("&")?.associate {
            val separator = it.indexOf('=')
            if (separator < 0) {
                URLDecoder.decode(it, "utf-8") to ""
            } else {
                URLDecoder.decode(it.substring(0, separator), "utf-8") to
                        URLDecoder.decode(it.substring(separator + 1), "utf-8")
            }
        } ?: mapOf()
    }

    private fun hasUnconsumedParameters(): Boolean {
        return queryParams.keys.any { key -> !consumedKeys.contains(key) }
    }

    private fun markAllParametersConsumed() {
        consumedKeys.addAll(queryParams.keys)
    }

    private fun resolveNavigation(): Transition? {
        // Paths are matched exactly, and an unknown path sets UNSUPPORTED_LINK and yields null.
        val navigation: Transition? = when (uri.path) {
            "", "/" -> Transition(ScreenName.DASH_BOARD)
            "/product" -> resolveProductLink()
            "/campaigns" -> CampaignViewDestination(null as String?)
            "/coupons" -> Transition(ScreenName.COUPON_LIST)
            "/coupon" -> resolveCouponLink()
            "/order" -> resolveOrderLink()
            "/orders" -> OrderListTransition(false)
            "/giftcard" -> resolveGiftCardLink()
            "/giftcards" -> GiftCardsViewRoute("")
            "/gift_cards/sca/confirm" -> resolveGiftCardOrderLink()
            "/restaurant" -> resolveRestaurantLink()
            "/purchase" -> SelectRestaurantFromListView.forNavigation()
            "/account" -> UserInfoViewRequest()
            "/wall" -> resolveFeedbackLink()
            "/club" -> Transition(ScreenName.CLUB_VIEW)
            "/sca/confirm" -> resolveOrderConfirmationLink()
            "/payment_cards/sca/confirm" -> resolvePaymentCardLink()
            null -> null
            else -> setError(LinkError.UNSUPPORTED_LINK)
        }

        // This check runs after routing, so a later error overwrites an earlier one. For example,
        // "/coupon?offerIdentifier=x&foo=1" first sets ILLEGAL_ARGUMENTS, which
        // UNSUPPORTED_ARGUMENTS then replaces. A valid route with extra keys returns both a
        // navigation and this error.
        if (hasUnconsumedParameters()) {
            setError(LinkError.UNSUPPORTED_ARGUMENTS)
        }

        return navigation
    }

    private fun resolveCouponLink(): Transition? {
        val offerIdentifier = getParameter(uri, "offerIdentifier")
        val countryCode = getParameter(uri, "countryCode")

        // Both values must be present and non-empty.
        return if (offerIdentifier.isNullOrEmpty() || countryCode.isNullOrEmpty()) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else {
            CouponLoaderViewRequest(CouponLoaderViewArguments(offerIdentifier, countryCode))
        }
    }

    private fun resolveGiftCardLink(): GiftCardsViewRoute? {
        // The code comes from the fallback URI's query, so without a fallback the link fails. Only
        // null is rejected, so an empty code passes.
        val code = fallbackUri?.let { parseQuery(it)["code"] }

        return if (code == null) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else {
            // Consuming every key lets the link carry any extra parameters without raising
            // UNSUPPORTED_ARGUMENTS.
            markAllParametersConsumed()
            GiftCardsViewRoute(code)
        }
    }

    private fun resolveGiftCardOrderLink(): PurchaseConfirmScreen? {
        val orderHandle = getParameter(uri, "order")

        // Only a missing value is rejected, so "order=" passes with an empty handle.
        return if (orderHandle == null) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else {
            markAllParametersConsumed()

            PurchaseConfirmScreen(GiftCardOrderConfirmation(orderHandle))
        }
    }

    private fun resolveOrderLink(): PurchaseCodeDestination? {
        val orderHandle = getParameter(uri, "handle")

        // Unlike the confirmation routes, this route leaves other keys unconsumed, so any extra
        // parameter raises UNSUPPORTED_ARGUMENTS.
        return if (orderHandle.isNullOrEmpty()) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else {
            PurchaseCodeDestination.forExistingHandle(orderHandle)
        }
    }

    private fun resolvePaymentCardLink(): PurchaseConfirmScreen? {
        val setupIntentToken = getParameter(uri, "setup_intent")

        return if (setupIntentToken == null) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else {
            markAllParametersConsumed()
            PurchaseConfirmScreen(AddPaymentCardConfirmation(setupIntentToken))
        }
    }

    private fun resolveFeedbackLink(): MessageCenterScreen {
        val targetUrl = getParameter(uri, "feedURL")
        // A missing or empty feedURL opens the message center with no target.
        return if (targetUrl.isNullOrEmpty()) MessageCenterScreen() else MessageCenterScreen(targetUrl)
    }

    private fun resolveOrderConfirmationLink(): PurchaseConfirmScreen? {
        val orderId = getParameter(uri, "order")

        return if (orderId == null) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else {
            markAllParametersConsumed()

            PurchaseConfirmScreen(OrderConfirmation(orderId))
        }
    }

    private fun resolveProductLink(): Transition? {
        val productId = getParameter(uri, "identifier")
        val categoryId = getParameter(uri, "rootCategoryIdentifier")

        // The category is required. A blank product id then opens the category list, and any other
        // value opens the product details. The category id fills both of the first two arguments.
        return if (categoryId.isNullOrBlank()) {
            setError(LinkError.ILLEGAL_ARGUMENTS)
        } else if (productId.isNullOrBlank()) {
            ProductListCategoryViewRequest(
                ProductListCategoryViewArguments(categoryId, categoryId, null, ProductOrigin.PRODUCTS)
            )
        } else {
            ProductDetailsViewRequest(
                ProductViewArguments(categoryId, categoryId, ProductId(productId), ProductOrigin.PRODUCTS)
            )
        }
    }

    private fun resolveRestaurantLink(): RestaurantDetailsScreen? {
        // The identifier must parse as an Int, so "12a" or a missing value gives
        // ILLEGAL_ARGUMENTS.
        return getParameter(uri, "identifier")?.toIntOrNull()?.let { restaurantId ->
            RestaurantDetailsScreen(restaurantId)
        } ?: setError(LinkError.ILLEGAL_ARGUMENTS)
    }

    private fun resolveNavigationTarget(): Transition? {
        val validationError = if (uri.scheme != "valrano") {
            "Invalid scheme"
        } else if (uri.host != "app") {
            "Invalid host"
        } else if (uri.path == null) {
            "Invalid path"
        } else {
            null
        }

        return if (validationError != null) setError(LinkError.INVALID_LINK) else resolveNavigation()
    }

    /**
     * Typed Nothing? so a resolver of any nullable return type can return this call directly.
     */
    private fun setError(linkError: LinkError): Nothing? {
        this.resolvedError = linkError
        return null
    }

    companion object {
        /**
         * java.net.URI throws URISyntaxException on malformed input, so the constructors throw
         * before any LinkError can be set.
         */
        private fun parseUri(link: String): URI {
            return URI(link)
        }

        @JvmStatic
        fun getUnsupportedLinkMessage(context: Context): String {
            // Joins the two localized strings with a newline.
            return String.format(
                "%s\n%s",
                context.getString(R.string.generic_error_description_unable_to_handle_operation),
                context.getString(R.string.generic_error_recovery_suggestion_update_app)
            )
        }
    }
}
