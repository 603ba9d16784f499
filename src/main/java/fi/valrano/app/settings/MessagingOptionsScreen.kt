/*
 * Lets a signed-in user edit their email and phone advertising preferences and save them to the
 * profile store. When the session check runs, bindSession copies the stored profile's two flags
 * into the tracker, attaches a listener to each, and sets canSave to true only while a tracked
 * value differs from that profile snapshot. saveChanges first registers a one-shot event-bus
 * subscriber and then commits both tracked values through the store editor. The subscriber hands
 * the resulting ProfileEditorBase event to onSaveResult, which closes the screen on success or
 * shows a network error dialog.
 */
package fi.valrano.app.settings

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.catalog.UserProfile
import fi.valrano.app.consent.AdvertisingConsent
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MessagingOptionsScreen(
    navigatorProvider: ScreenProvider,
) : BaseController<Transition>() {

    private val navigator: Navigator = navigatorProvider.route
    private val dirtyTracker = AdvertisingConsent()
    /**
     * Profile snapshot taken when the session is bound; while it is null, hasUnsavedChanges
     * reports false and saving stays disabled.
     */
    private var userInformation: UserProfile? = null

    override fun createTransition(bundle: BundleReader): Transition = Transition(ScreenName.MESSAGING_OPTIONS, bundle)

    override fun onDestroy() {
        unobserveSession()
        super.onDestroy()
    }

    //
    // Observer override
    //

    override fun onResume() {
        super.onResume()
        observeSession()
    }

    override fun checkSession() {
        super.checkSession()
        bindSession()
    }

    private fun bindSession() {
        val session = sessionManager.session
        if (!session.isAuthenticated) {
            // The early return leaves the tracker values, listeners and snapshot as they were.
            LOG.debug("Unauthenticated user.")
            return
        }

        val info = session.store
        userInformation = info

        // Both flags are seeded before the listeners are attached, so seeding does not go through
        // updateSaveButton; the explicit updateSaveState call at the end covers the initial state.
        dirtyTracker.emailAdvertisement.setValue(info.isEmailAdvertisement, true)
        dirtyTracker.phoneAdvertisement.setValue(info.isPhoneAdvertisement, true)

        val updateSaveButton = { updateSaveState() }
        dirtyTracker.emailAdvertisement.setListener(updateSaveButton)
        dirtyTracker.phoneAdvertisement.setListener(updateSaveButton)

        // Right after seeding, the tracker equals the snapshot, so this sets canSave to false.
        updateSaveState()
    }

    private fun onSaveResult(result: UserProfile.ProfileEditorBase) {
        if (result.isSuccessful) {
            navigator.popView(ScreenName.MESSAGING_OPTIONS)
        } else {
            navigator.showDialog(DialogInfo.internalError(R.string.generic_error_network))
        }
    }

    class MessagingOptionsSubscriber(
        eventBus: EventBus,
        screen: MessagingOptionsScreen,
    ) : WeakEventSubscriber<MessagingOptionsScreen>(eventBus, screen) {
        @Subscribe
        fun onEvent(event: UserProfile.ProfileEditorBase) {
            val screen = target
            if (screen != null) {
                screen.onSaveResult(event)
                // Unregistering after the first delivered result means each saveChanges
                // registration handles one save; if the screen is no longer referenced, the event
                // is ignored and unregister is not called.
                unregister()
            }
        }
    }

    //
    // ViewModel
    //

    fun saveChanges() {
        // Listen for the save result
        eventBus.register(MessagingOptionsSubscriber(eventBus, this))

        // The values come from the tracker, not the snapshot, so the current on-screen choices are
        // written; the outcome arrives through the subscriber registered above, not as a return
        // value.
        sessionManager.session.store.edit()
            .setEmailAdvertisement(dirtyTracker.emailAdvertisement.value)
            .setPhoneAdvertisement(dirtyTracker.phoneAdvertisement.value)
            .commit()
    }

    fun getDirtyTracker() = dirtyTracker

    //
    // Internal functionality
    //

    private fun updateSaveState() {
        // Runs after every tracker change, so canSave always mirrors hasUnsavedChanges.
        dirtyTracker.canSave.setValue(hasUnsavedChanges())
    }

    /**
     * Example: the snapshot has email=true and phone=false; switching email off gives true, and
     * switching it back on gives false again.
     */
    private fun hasUnsavedChanges(): Boolean = userInformation?.run {
        dirtyTracker.emailAdvertisement.value != isEmailAdvertisement ||
                dirtyTracker.phoneAdvertisement.value != isPhoneAdvertisement
    } ?: false

}
