/*
 * Decides whether a marketing notification promotion can be launched and reports the outcome to
 * PromotionLaunchListener. On each resume it asks the config repository for the promotion
 * configuration. When that loads, it stores the configuration, marks the first step in a
 * CompletionTracker and asks MarketingNotificationPromotionFragment to check for a promotion. The
 * fragment's result marks the second step, and the completion listener notifyLaunchStatus reports
 * launch possible if a promotion is held, blocked otherwise.
 */
package fi.valrano.app.dashboard

import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ViewIdentifier
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.busy2.MarketingNotificationManager
import fi.valrano.app.catalog.DateLimit
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.screens.MarketingNotificationPromotionFragment
import fi.valrano.app.screens.SelectionListener
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.CompletionTracker

class MarketingPromotionController(
    private val marketingNotificationService: MarketingNotificationManager,
    private val deviceConfigurationService: ConfigRepository,
    private val launchListener: PromotionLaunchListener
) : BaseController<Transition>() {

    interface PromotionLaunchListener {
        fun onLaunchPossible()
        fun onLaunchBlocked()
    }

    // Steps that must all complete before the launch status is reported.
    enum class PromotionState {
        PROMOTION_CONFIGURATION_FETCHED,
        SUBSCRIPTIONS_FETCHED
    }

    /**
     * Set by onPromotionReady while not paused and cleared by onPromotionSkipped; while it is set,
     * later resumes reuse it instead of checking again.
     */
    private var promotion: SelectionListener? = null

    private var promotionConfig: DateLimit? = null

    // One instance, so a resume before the config has loaded does not add a second listener.
    private val configListener = LoadCallback { onPromotionConfigFetched() }

    override fun createTransition(bundle: BundleReader): Transition {
        return Transition(ViewIdentifier.MARKETING_PROMOTION_DISPLAY_CONTROLLER)
    }

    override fun onResume() {
        super.onResume()

        fetchPromotionConfig()
    }

    /**
     * Declared before the init block, so it exists when the completion listener is attached; it
     * tracks every PromotionState value.
     */
    private val stateMachine = CompletionTracker(PromotionState.values())

    init {
        stateMachine.setCompletionListener(this::notifyLaunchStatus)
    }

    fun handleInteraction(interactionHandler: MarketingNotificationPromotionFragment.InteractionHandler): Boolean {
        // Returns false without launching when the controller is inactive or holds no promotion.
        if (isActive && promotion != null) {
            promotion!!.launch(interactionHandler)
            return true
        }

        return false
    }

    private fun fetchPromotionConfig() {
        LOG.trace("Fetching marketing notification promotion configuration..")
        deviceConfigurationService.onSelected(configListener)
    }

    private fun fetchPromotion() {
        // A promotion kept from an earlier resume completes the second step at once, without a new
        // fragment check.
        if (promotion != null) {
            LOG.trace("Marketing notification promotion already fetched..")
            stateMachine.setBit(PromotionState.SUBSCRIPTIONS_FETCHED)
            return
        }

        if (promotionConfig == null) {
            Assert.fail("No marketing notification promotion configuration!")
            stateMachine.setBit(PromotionState.SUBSCRIPTIONS_FETCHED)
            return
        }

        LOG.trace("Fetching marketing notification promotion..")

        MarketingNotificationPromotionFragment.checkAndShow(
            marketingNotificationService,
            promotionConfig!!,
            object : MarketingNotificationPromotionFragment.PromotionResultListener {
                override fun onPromotionReady(promotion: SelectionListener) {
                    // A result that arrives while paused is dropped and the step stays unmarked;
                    // the next onResume starts the fetch again.
                    if (isPaused) {
                        return
                    }
                    this@MarketingPromotionController.promotion = promotion
                    stateMachine.setBit(PromotionState.SUBSCRIPTIONS_FETCHED)
                }

                override fun onPromotionSkipped() {
                    // Inside the object this clears the controller's own field, so a skip after an
                    // earlier promotion leaves nothing to launch.
                    promotion = null
                    stateMachine.setBit(PromotionState.SUBSCRIPTIONS_FETCHED)
                }
            }
        )
    }

    private fun onPromotionConfigFetched() {
        LOG.trace("Marketing notification promotion configuration fetched.")
        promotionConfig = deviceConfigurationService.marketingPromotion
        stateMachine.setBit(PromotionState.PROMOTION_CONFIGURATION_FETCHED)

        fetchPromotion()
    }

    private fun notifyLaunchStatus() {
        // With no promotion, for example after a skip, the listener hears onLaunchBlocked.
        if (promotion == null) {
            LOG.debug("Not allowing marketing notification promotion launch (no promotion)")
            launchListener.onLaunchBlocked()
            return
        }
        LOG.debug("Notifying: marketing notification promotion launch possible")
        launchListener.onLaunchPossible()
    }

}
