package fi.valrano.app.buildorder2

import fi.valrano.app.additionalsales.AdditionalSalesPage
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.cards.SelectPaymentMethodRoute
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base class for a step of the purchase flow.
 *
 * A step is resumed with [resume], paused with [pause] and resolves the next step with [navigate] or [resolveNext].
 * Navigation is only done while the step is still in the same resumed state and resolving has not been cancelled.
 */
abstract class PurchaseStep(private val stepView: ScreenName, val purchaseFlow: PurchaseFlow) {
    private val logger: AppLogger = AppLogger.getLogger(this::class.java)

    /**
     * Counts resumes so a resolve started in one resumed period is dropped if the step was paused
     * and resumed again before the transition arrived.
     */
    private val resumeCount = AtomicInteger()
    private val resumed = AtomicBoolean(false)

    /**
     * Set by cancel and cleared only when a new resolve starts, so it blocks just the pending
     * transition.
     */
    private var cancelled: Boolean = false
    private val guard = ResumeGuard(purchaseFlow)

    /** Receives the transition to the next step. */
    fun interface NavigationHandler {
        fun handle(transition: Transition)
    }

    fun pause() {
        if(logger.isTraceEnabled())
            logger.log(LogLevel.TRACE, javaClass.simpleName)
        resumed.set(false)
    }

    open fun resume() {
        if(logger.isTraceEnabled())
            logger.log(LogLevel.TRACE, javaClass.simpleName)
        purchaseFlow.addStepView(stepView)
        resumeCount.incrementAndGet()
        resumed.set(true)
    }

    /**
     * Cancels a pending resolve of the next step.
     *
     * This may be overridden to reset the pending action fully.
     */
    open fun cancel() {
        // Releasing here clears the busy mark on the purchase flow even when the pending
        // transition never arrives.
        cancelled = true
        guard.release()
    }

    fun proceed() {
        if (logger.isTraceEnabled())
            logger.log(LogLevel.TRACE, javaClass.simpleName)
        // Cancelling first makes a transition still in flight refuse to navigate once the step has
        // proceeded.
        cancel()
        purchaseFlow.removeStepView(stepView)
    }

    fun navigate(navigationHandler: NavigationHandler) {
        resolveNext { transitionToNext -> navigationHandler.handle(transitionToNext) }
    }

    fun resolveNext(navigationHandler: (Transition) -> Unit) {
        // Captured before anything else; the transition callback compares it to detect a pause and
        // resume in between.
        val wasResumeCount = resumeCount.get()
        if (!resumed.get()) {
            if (logger.isDebugEnabled())
                logger.log(LogLevel.DEBUG, "Refusing to resolve next step after ${stepView}, not in resumed state!")
            return
        }
        // Reset so an earlier cancel does not block this new resolve.
        cancelled = false
        // The callback releases the guard before any check, so the flow is never left busy when
        // navigation is refused.
        executeTransition(
            guardAction = {
                guard.acquire()
            },
            transitionAction = { transitionToNext ->
                guard.release()
                val currentResumeCount = resumeCount.get()
                if (!resumed.get()) {
                    if (logger.isDebugEnabled())
                        logger.log(LogLevel.DEBUG, "Refusing to navigate forward from $stepView to ${transitionToNext.viewType}, not in resumed state!")
                    return@executeTransition
                }

                if (currentResumeCount != wasResumeCount) {
                    if (logger.isDebugEnabled())
                        logger.log(LogLevel.DEBUG, "Refusing to navigate forward from $stepView to ${transitionToNext.viewType}, not in same resumed state")
                    return@executeTransition
                }

                if (cancelled) {
                    if (logger.isDebugEnabled())
                        logger.log(LogLevel.DEBUG, "Refusing to navigate forward from $stepView to ${transitionToNext.viewType}, resolving cancelled")
                    return@executeTransition
                }

                navigationHandler(transitionToNext)
            })
    }

    /**
     * Resolves the next step.
     *
     * [guardAction] is called when resolving starts and [transitionAction] with the resulting transition.
     */
    abstract fun executeTransition(
        guardAction: () -> Unit,
        transitionAction: (transitionToNext: Transition) -> Unit
    )

    /**
     * Marks the [purchaseFlow] busy while the next step is being resolved.
     */
    class ResumeGuard(private val purchaseFlow: PurchaseFlow) {
        private var depth: Int = 0

        fun acquire() {
            // Only one resolve may hold the guard at a time; acquiring again before a release
            // trips this assert.
            Assert.check(depth == 0)
            depth++
            purchaseFlow.addBusyTarget(this)
        }

        fun release() {
            // No-op when not acquired, so cancel and the transition callback can both call release
            // safely.
            if (depth > 0) {
                depth--
                purchaseFlow.removeBusyTarget(this)
            }
        }
    }

    companion object {
        /**
         * The step of the additional sales page: it is offered once a flow, and the flow goes on
         * to payment method selection.
         */
        @JvmField
        val ADDITIONAL_SALES: ScreenFactory = object : ScreenFactory() {
            override fun createScreen(flowParameters: PurchaseFlowParameters): PurchaseStep =
                object : PurchaseStep(AdditionalSalesPage.page, flowParameters.purchaseFlow) {
                    override fun executeTransition(guardAction: () -> Unit, transitionAction: (transitionToNext: Transition) -> Unit) {
                        transitionAction(SelectPaymentMethodRoute())
                    }
                }
        }
    }
}
