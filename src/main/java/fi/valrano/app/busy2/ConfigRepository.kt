/*
 * Fetches the device configuration once a logged-in session exists and caches it as per-country
 * maps and single settings read through getters. A session event, onSelected or ensureLoaded calls
 * fetchConfig, which enqueues the remote call on a CallManager. A non-null response goes through
 * applyResponse, which fills every field, marks the configuration loaded, clears the in-flight
 * flag and notifies listeners with true. A null response or a network error clears the flag and
 * notifies with false. The atomic updating flag keeps fetches from overlapping, and until a
 * response arrives the getters return their defaults.
 */
package fi.valrano.app.busy2

import fi.valrano.app.util2.toUnmodifiableList
import fi.valrano.app.util2.toUnmodifiableMap

class ConfigRepository(
        private val hybridClientProvider: fi.valrano.app.network.UserInformationCache,
        private val sessionManager: fi.valrano.app.session2.SessionContext,
        eventBus: org.greenrobot.eventbus.EventBus,
) : fi.valrano.app.restaurant.ObservableListenerBase() {

    /**
     * Hands session events to the repository through getTarget(); when that returns null the event
     * is dropped. Priority 90 makes EventBus deliver it before lower-priority subscribers in the
     * same thread mode.
     */
    class SessionSubscriber(eventBus: org.greenrobot.eventbus.EventBus, target: ConfigRepository)
            : fi.valrano.app.util2.WeakEventSubscriber<ConfigRepository>(eventBus, target) {

        @org.greenrobot.eventbus.Subscribe(priority = 90)
        fun onSessionChanged(event: fi.valrano.app.session2.SessionContext.SessionSupplier) {
            getTarget()?.onSessionEvent(event)
        }
    }

    private val logger = fi.valrano.app.util2.AppLogger.createLoggerForObject(this)

    private val requestExecutor = fi.valrano.app.busy.CallManager()
    /**
     * Set when a fetch starts and cleared on each completion path (applyResponse, null response,
     * afterError); a path that left it set would block every later fetch.
     */
    private val updating = java.util.concurrent.atomic.AtomicBoolean(false)

    /**
     * Only applyResponse sets this and nothing clears it, so a later failed refresh keeps the
     * earlier values and onSelected still reports success.
     */
    private var configLoaded = false

    private var purchaseCategories: Map<String, fi.valrano.app.catalog.CategoryConfiguration> = emptyMap()
    var marketingPromotion: fi.valrano.app.catalog.DateLimit = fi.valrano.app.catalog.DateLimit.default
        private set
    var purchaseRowLimit: Int = 30
        private set
    private var heseWallEnabled: Boolean = false
    private var appReviewEnabled: Boolean = false
    var wallVideoUrl: String? = null
        private set
    var wallTitle: String = ""
        private set
    var wallText: String = ""
        private set
    private var giftCardAvailability: Map<String, Boolean> = emptyMap()
    private var heseShopUrls: Map<String, String> = emptyMap()
    private var deliveryOptionsUrls: Map<String, String> = emptyMap()
    var settingsMenu: Map<String, List<fi.valrano.app.catalog.Link>> = emptyMap()
        private set

    init {
        eventBus.register(SessionSubscriber(eventBus, this))
    }

    private fun onSessionEvent(event: fi.valrano.app.session2.SessionContext.SessionSupplier) {
        fetchConfig()
    }

    private fun fetchConfig() {
        // Returns without touching the updating flag, so the next session event or selection can
        // retry.
        if (!sessionManager.isLoggedIn) {
            logger.debug("Delaying configuration update (no stable session)")
            return
        }
        // getAndSet claims the flag atomically; a concurrent caller reads true and backs off
        // instead of starting a second request.
        if (updating.getAndSet(true)) {
            logger.debug("Not updating configuration (already updating)")
            return
        }
        val call = hybridClientProvider.userInfo.deviceConfiguration
        requestExecutor.enqueue(call, object : fi.valrano.app.navigation.RetrofitCallback<Any>() {
            override fun onResult(o: Any?) {
                // The untyped result is cast to the settings model; a null result goes to the
                // failure branch below.
                handleResult(o as fi.valrano.app.model.AppSettings?)
            }

            override fun handleInternal(error: fi.valrano.app.busy.NetworkException) {}

            // Runs the base error handling first, then reports failure and releases the flag so a
            // later trigger can fetch again.
            override fun afterError(error: fi.valrano.app.busy.NetworkException) {
                super.afterError(error)
                notifyListeners(false)
                updating.set(false)
            }

            private fun handleResult(appSettingsResponse: fi.valrano.app.model.AppSettings?) {
                if (appSettingsResponse != null) {
                    applyResponse(appSettingsResponse)
                } else {
                    updating.set(false)
                    notifyListeners(false)
                }
            }
        })
    }

    /**
     * When already loaded, listeners are notified with true at once; otherwise they are notified
     * when the fetch finishes.
     */
    override fun onSelected(callback: fi.valrano.app.restaurant.LoadCallback) {
        super.onSelected(callback)
        if (configLoaded) {
            notifyListeners(true)
        } else {
            fetchConfig()
        }
    }

    /**
     * Registers the callback the same way as onSelected but sends no notification when the
     * configuration is already loaded.
     */
    fun ensureLoaded(callback: fi.valrano.app.restaurant.LoadCallback) {
        super.onSelected(callback)
        if (!configLoaded) {
            fetchConfig()
        }
    }

    val isAppReviewEnabled: Boolean get() = appReviewEnabled

    fun getDeliveryOptionsUrl(countryCode: String): String? {
        return deliveryOptionsUrls[countryCode]
    }

    fun isGiftCardAvailable(countryCode: String): Boolean = giftCardAvailability[countryCode] ?: false

    fun getHeseShopUrl(countryCode: String): String? = heseShopUrls[countryCode]

    val isHesWallEnabled: Boolean get() = heseWallEnabled

    /**
     * A country missing from the received map gets CategoryConfiguration.DEFAULT, and so does
     * every country before the first response.
     */
    fun getPurchaseCategories(countryCode: String): fi.valrano.app.catalog.CategoryConfiguration {
        var configuration: fi.valrano.app.catalog.CategoryConfiguration? = purchaseCategories[countryCode]
        if (configuration == null) {
            logger.debug("No purchase categories configuration for $countryCode.")
            configuration = fi.valrano.app.catalog.CategoryConfiguration.DEFAULT
        }
        return configuration
    }

    fun applyHeseWall(settings: fi.valrano.app.model.AppSettings) {
        heseWallEnabled = settings.heseWall
    }

    fun applyWallVideo(settings: fi.valrano.app.model.AppSettings) {
        // A null video block sets the URL to null and the title and text to empty strings.
        settings.heseWallVideo.let {
            wallVideoUrl = it?.url
            wallTitle = it?.title ?: ""
            wallText = it?.text ?: ""
        }
    }

    fun applyAppReview(settings: fi.valrano.app.model.AppSettings) {
        // A missing alert block or a null showOnAndroid value turns the review prompt off.
        appReviewEnabled = settings.appReviewAlert?.showOnAndroid ?: run {
            logger.debug("Didn't receive app review value. Using default one.")
            false
        }
    }

    fun applyGiftCards(settings: fi.valrano.app.model.AppSettings) {
        giftCardAvailability = settings.giftCardAvailabilityByCountry
                .map { it.key to it.value.available }
                .toMap()
    }

    fun applyHeseShopUrls(settings: fi.valrano.app.model.AppSettings) {
        heseShopUrls = settings.heseShopUrl
    }

    fun applyMarketingPromotion(settings: fi.valrano.app.model.AppSettings) {
        // No promotion block gives DateLimit.default. A block with an unparsable or absent
        // showAfter keeps a null date but still uses its cooldown, which falls back to 120 when
        // null.
        marketingPromotion = settings.marketingPromotionNotification?.let {
            val date = it.showAfter?.let {
                try {
                    fi.valrano.app.domain.dto.DateDTO.parse(it).date
                } catch (e: java.text.ParseException) {
                    logger.warn("Failed to parse showAfter date from $it")
                    null
                }
            }
            fi.valrano.app.catalog.DateLimit(date, it.cooldownDays ?: 120)
        } ?: run {
            logger.debug("Didn't receive marketing notification promotion configuration. Using default one.")
            fi.valrano.app.catalog.DateLimit.default
        }
    }

    fun applyPurchaseRowLimit(settings: fi.valrano.app.model.AppSettings) {
        purchaseRowLimit = settings.purchaseProductRowCountUpperBound ?: run {
            logger.debug("Didn't receive upper bound for purchase row count. Using default one.")
            30
        }
    }

    fun applyPurchaseCategories(settings: fi.valrano.app.model.AppSettings) {
        // Unknown raw values are dropped and duplicates removed. If any default category is then
        // missing, the whole order is replaced by the defaults; for example, with defaults A and
        // B, the input [A, X, A] becomes [A], which lacks B, so the defaults are used. Categories
        // outside the defaults are not checked. A null map yields no countries.
        purchaseCategories = settings.purchaseCategoriesByCountry?.map { (country, configuration) ->
            country to fi.valrano.app.catalog.CategoryConfiguration(
                    configuration.hideCoupons,
                    configuration.categoryOrder.mapNotNull { raw -> fi.valrano.app.catalog.CouponCategory.fromValue(raw) }
                            .distinct()
                            .let {
                                // Any default category absent from the received order invalidates it
                                val defaults = fi.valrano.app.catalog.CouponCategory.all()
                                val missing = defaults.toSet() - it.toSet()
                                if (missing.isNotEmpty()) {
                                    logger.warn("Category configuration is missing ${missing.joinToString()}." +
                                            " Falling back to default.")
                                    defaults
                                } else {
                                    it
                                }
                            }.toUnmodifiableList()
            )
        }?.toMap() ?: emptyMap()
    }

    fun applySettingsMenu(settings: fi.valrano.app.model.AppSettings) {
        // Links whose fromDto returns null are skipped; a key whose links are all skipped stays
        // with an empty list.
        settingsMenu = settings.settingsMenu.map { (key, value) ->
            key to value.mapNotNull(fi.valrano.app.catalog.Link.Companion::fromDto)
        }.toMap()
    }

    /**
     * Every field is applied before configLoaded, the flag and the notification change, so
     * listeners only ever see a fully applied configuration.
     */
    fun applyResponse(settings: fi.valrano.app.model.AppSettings) {
        applyPurchaseCategories(settings)
        applyMarketingPromotion(settings)
        applyHeseWall(settings)
        applyPurchaseRowLimit(settings)
        applyAppReview(settings)
        applyGiftCards(settings)
        applyHeseShopUrls(settings)
        applyWallVideo(settings)
        applySettingsMenu(settings)
        deliveryOptionsUrls = settings.deliveryOptionsUrl.toUnmodifiableMap()
        configLoaded = true
        updating.set(false)
        notifyListeners(true)
    }
}
