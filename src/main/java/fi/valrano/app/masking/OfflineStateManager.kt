package fi.valrano.app.masking

import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * Provides persistent offline information.
 *
 * Ensures system consistency by monitoring session events and updating the values based on them.
 */
class OfflineStateManager(eventBus: EventBus, private val preferences: SharedPrefs, private val sessionManager: SessionContext) {
    private val logger: AppLogger = AppLogger.createLoggerForObject(this)

    /** Time after which saved status should be fully discarded. */
    private var retentionHours: Int = TimeUnit.DAYS.toHours(60).toInt()

    class SessionChangedSubscriber(eventBus: EventBus, target: OfflineStateManager) : WeakEventSubscriber<OfflineStateManager>(eventBus, target) {
        @Suppress("UNUSED") // EventBus calling this
        @Subscribe(priority = 100)
        fun onSessionChanged(event: SessionContext.SessionSupplier) {
            // Target may be gone, in which case the event is dropped.
            target?.onSessionEvent(event)
        }
    }

    /** Time stamped status combines current value with the time it was seen. */
    private var currentState: OfflineAccountState

    init {
        val isLoggedIn = sessionManager.isLoggedIn()
        val session = sessionManager.session
        // Picks the starting state that updateState then compares with the stored preferences.
        currentState = when {
            // Trust whatever was noted by in-session value.
            isLoggedIn && session.isSignedIn() -> {
                if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Using session values.")
                OfflineAccountState(session.store.cardNumber, LocalDateTime.now())
            }

            // See if we can keep the previous recorded value.
            sessionManager.isGuest() -> {
                // A guest keeps the stored values, though updateState may still discard them as
                // expired.
                val loadedState = OfflineAccountState.load(preferences)
                if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Loaded $loadedState.")
                loadedState
            }

            // Well, nothing worthwhile to keep.
            else -> {
                if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Skipped previous values.")
                OfflineAccountState()
            }
        }

        // Perform update and maintenance on current value.
        updateState()

        // Monitor for future changes.
        eventBus.register(SessionChangedSubscriber(eventBus, this))
    }

    // Main interface
    fun getClubCardNumber(): String = currentState.clubCardNumber

    /**
     * The first applicable resolver wins, so list order is priority; if none applies the assertion
     * fails and the provided state is kept.
     */
    private fun resolveState(resolvers: Iterable<StateResolver>, providedState: OfflineAccountState, preferencesState: OfflineAccountState) =
        resolvers.find { it.isApplicable(preferencesState, providedState) }?.resolve(preferencesState, providedState)
            ?: Assert.fail("Fell through all resolvers.").let { ResolverResult(false, providedState) }

    private fun updateState() {
        // Always load previous state and compare them to session state.
        val preferencesState: OfflineAccountState = OfflineAccountState.load(preferences)
        // Built per update so the cutoffs use the current time.
        val agingProperties = AgingProperties(retentionHours)

        if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Values before ${agingProperties.retentionCutoff} must be discarded, and before ${agingProperties.refreshCutoff} should be updated.")
        // Card changes persist before the age checks, expiry is checked before refresh, and
        // UpToDateResolver catches the rest.
        val resolverResult = resolveState(
            providedState = currentState,
            preferencesState = preferencesState,
            resolvers = listOf(
                PersistResolver,
                ExpiredStateResolver(agingProperties),
                UpdateResolver(agingProperties),
                UpToDateResolver,
            )
        )

        val nextState = resolverResult.resultState
        if (resolverResult.needsUpdate) {
            // remember and persist the new state
            if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Change values: $preferencesState -> $nextState")
            nextState.save(preferences)
            currentState = nextState
        } else {
            // check nothing caused unwarranted changes
            Assert.checkMessage(this.currentState == nextState, "State changed when it shouldn't have")
        }
    }

    /** Event from session system. */
    private fun onSessionEvent(event: SessionContext.SessionSupplier) {
        when {
            // The timestamp is now, so UpdateResolver sees newer information than the stored time.
            event.get().isSignedIn() -> currentState = event.get().run { // poor man's let
                OfflineAccountState(store.cardNumber, LocalDateTime.now())
            }
            sessionManager.isGuest() -> Unit // unsure, just keep current until later notice
            else -> currentState = OfflineAccountState() // surely not personal anymore
        }

        // Update state accordingly and ensure consistency between the system and real world.
        updateState()
    }
}
