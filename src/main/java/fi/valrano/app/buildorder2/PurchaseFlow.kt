/*
 * Holds the state shared across one purchase flow: a set of screen names for the step views added
 * so far, and a busy tracker. Steps are built by handing the flow's PurchaseFlowParameters to a
 * ScreenFactory. The step-name set persists in a Bundle under one key. saveState reads names from
 * the bundle and replaces the set with them. restoreState writes the set into the bundle as
 * strings.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import fi.valrano.app.additionalsales.RestaurantSalesChecker
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.purchase.spices.SpicesLoader
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.BundleStateListener
import fi.valrano.app.util2.LogLevel

class PurchaseFlow(
    sessionManager: SessionContext,
    private val busyMonitor: BusyTracker,
    informationProvider: PriceInfo,
    additionalSalesAvailabilityResolver: RestaurantSalesChecker,
    spicesAvailabilityResolver: SpicesLoader
)
    : ScreenProvider, BundleStateListener {

    private val logger = AppLogger.createLoggerForObject(this)

    companion object {
        private const val KEY_STEP_VIEW_NAMES = "PF_STEP_VIEW_NAMES"
    }

    /**
     * mutableSetOf keeps insertion order and holds one entry per name, so adding the same screen
     * twice changes nothing.
     */
    private val stepViews = mutableSetOf<ScreenName>()

    /**
     * Built once with this flow as its first argument, so every screen made by provide shares
     * these parameters and the same busy tracker.
     */
    private val steps: PurchaseFlowParameters =
        PurchaseFlowParameters(
            this,
            sessionManager,
            this.busyMonitor,
            informationProvider,
            additionalSalesAvailabilityResolver,
            spicesAvailabilityResolver
        )

    override fun provide(stepFactory: ScreenFactory): PurchaseStep =
        stepFactory.createScreen(steps)

    override fun saveState(inState: Bundle) {
        val stepViewNames =
            inState.getStringArray(KEY_STEP_VIEW_NAMES)
                ?.map { ScreenName.valueOf(it) }

        // When the key is missing, the current set is left unchanged and only a warning is logged.
        if (stepViewNames != null) {
            // Clearing first makes the set match the bundle exactly instead of merging with
            // earlier entries.
            stepViews.clear()
            stepViews.addAll(stepViewNames)

            // The trace check skips building the joined string when tracing is off.
            if (logger.isTraceEnabled) {
                val restoredSteps = stepViewNames.joinToString { it.toString() }
                logger.logMessage(LogLevel.TRACE, "Restored PurchaseFlow steps: $restoredSteps")
            }
        }
        else {
            logger.warn("Failed to restore PurchaseFlow step views from bundle.")
        }
    }

    override fun restoreState(outState: Bundle) {
        val stepNames = stepViews.map { it.toString() }
        // Names are stored through toString and read back with valueOf in saveState, so the two
        // must produce matching text.
        outState.putStringArray(KEY_STEP_VIEW_NAMES, stepNames.toTypedArray())

        if (logger.isTraceEnabled) {
            val savedSteps = stepNames.joinToString { it }
            logger.logMessage(LogLevel.TRACE, "Saved PurchaseFlow step views: $savedSteps")
        }
    }

    fun addStepView(stepView: ScreenName) {
        stepViews.add(stepView)
    }

    fun containsStepView(stepView: ScreenName): Boolean =
        stepViews.contains(stepView)

    fun removeStepView(stepView: ScreenName) {
        stepViews.remove(stepView)
    }

    fun addBusyTarget(busyTarget: Any) {
        // The target goes straight to the tracker that is also shared through
        // PurchaseFlowParameters.
        busyMonitor.increase(busyTarget)
    }

    fun removeBusyTarget(busyTarget: Any) {
        busyMonitor.decrease(busyTarget)
    }
}
