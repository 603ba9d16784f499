/*
 * Decides whether to offer marketing notification topics and, if so, shows them in a dialog where
 * the user can subscribe. checkAndShow asks MarketingNotificationManager for topics, and
 * MarketingTopicsListener and evaluateTopics turn the reply into either onPromotionReady with a
 * new dialog carrying the id and topics as arguments, or onPromotionSkipped. The caller then
 * passes an InteractionHandler fragment to launch, which shows the dialog in that fragment's child
 * manager, so the handler becomes parentFragment and receives onPromotionDismissed. Accepting goes
 * through the notification-permission check to subscribeToTopics, while declining or cancelling
 * goes to finishWithResult. On each of these paths closeDialog runs before any
 * MarketingNotificationPresenter is built.
 */
package fi.valrano.app.screens

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.PromotionViewType
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.busy2.MarketingNotificationManager
import fi.valrano.app.catalog.DateLimit
import fi.valrano.app.databinding.AbstractTwoButtonBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.domain.model.notifications.NotificationTopic
import fi.valrano.app.image.ProductImageLoader
import fi.valrano.app.ui.activity.BaseActivity
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.getParcelableCompat
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.app.util2.checkFragmentState
import org.parceler.Parcels
import java.util.Collections
import javax.inject.Inject

/**
 * Gets all of its state from the arguments bundle filled in evaluateTopics, and onCreate reads
 * them back, so a dialog created without those arguments trips the argument assertions.
 */
class MarketingNotificationPromotionFragment : DialogFragment(), SelectionListener {

    /**
     * These are filled by the component in onAttach, so none of them may be read before the
     * fragment is attached.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsEventSink
    @Inject
    lateinit var promotionRepository: ScreenProvider
    @Inject
    lateinit var marketingNotificationService: MarketingNotificationManager
    @Inject
    lateinit var imageRepository: ProductImageLoader
    @Inject
    lateinit var busyMonitor: BusyTracker
    @Inject
    lateinit var appExecutors: SharedPrefs

    /**
     * Registered while the fragment is constructed, because AndroidX requires registration before
     * the fragment is created. A grant continues to subscribeToTopics, and a denial only closes
     * the dialog without building a presenter.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (LOG.isDebugEnabled) {
                LOG.log(LogLevel.DEBUG, "Requested permissions granted: $isGranted")
            }
            if (isGranted) {
                subscribeToTopics()
            } else {
                closeDialog()
            }
        }

    /**
     * Replaced in onCreate by an unmodifiable list unwrapped from the arguments, and stays empty
     * when arguments are missing.
     */
    private var topics: List<NotificationTopic> = emptyList()
    /**
     * Both branches of onCreate assign it, so it is always initialised after onCreate; an empty
     * value means the arguments were missing.
     */
    lateinit var marketingNotificationId: String

    /**
     * The dialog is shown with the handler's own child fragment manager under
     * TAG_PROMOTION_DIALOG, which makes the handler the parentFragment that closeDialog later
     * notifies.
     */
    override fun launch(interactionHandler: InteractionHandler) {
        Assert.checkMessage(
            interactionHandler is Fragment,
            "Argument should be a Fragment to ensure correct navigation later."
        )

        show(interactionHandler.getChildFragmentManager(), TAG_PROMOTION_DIALOG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default DialogFragment dialog with a plain Dialog in the promotion theme;
        // its content comes from onCreateView.
        return Dialog(requireActivity(), R.style.PromoDialogNoDelayTheme)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider).component().injectPaymentScreen(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancelled dialog is treated as confirmSubscription, which passes true to
        // finishWithResult, before the default cancel handling runs.
        confirmSubscription()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Topics arrive as a Parceler-wrapped List under ARG_TOPICS, matching how evaluateTopics
        // stores them.
        arguments?.also { args ->
            topics = Collections.unmodifiableList(
                Parcels.unwrap<List<NotificationTopic>>(
                    args.getParcelableCompat(ARG_TOPICS, Parcelable::class.java)
                )
            )
            marketingNotificationId = args.getString(ARG_MARKETING_NOTIFICATION_ID, "")
        } ?: run {
            Assert.fail("No arguments defined.")
            marketingNotificationId = ""
        }

        Assert.check(topics.isNotEmpty())
        Assert.checkMessage(marketingNotificationId.isNotEmpty(), "No valid marketing notification id!")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<AbstractTwoButtonBinding>(
            inflater,
            R.layout.fragment_marketing_notification_promotion,
            container,
            false
        )
        val buttonsLayout = binding.buttonBar
        binding.setHandler(this)
        val view = binding.root
        // Clears the button bar so that it holds only the topic rows added below, one for each
        // topic in list order.
        buttonsLayout.removeAllViews()
        if (LOG.isDebugEnabled) {
            LOG.log(LogLevel.DEBUG, "Showing topics ${topics.size}")
        }
        topics.forEach { topic: NotificationTopic ->
            val displayName = topic.name
            val iconLink = topic.iconUrl
            // Each row is inflated unattached and then added explicitly. A topic whose iconUrl is
            // null keeps the layout's own icon, and the !! throws if the row layout has no
            // R.id.text view.
            inflater.inflate(R.layout.view_marketing_notification_promo_topic_item, buttonsLayout, false)
                .also { topicItem ->
                    val iconView = topicItem.findViewById<ImageView>(R.id.icon)
                    topicItem.findViewById<TextView>(R.id.text)!!.text = displayName
                    iconLink?.let { imageRepository.load(it, iconView) }
                    buttonsLayout.addView(topicItem)
                }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The impression is logged again on every resume, not just the first time the dialog is
        // shown.
        trackImpression()
    }

    fun ensureNotificationPermission() {
        // Below API 33 notifications need no runtime permission, so the else branch subscribes
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // The rationale dialog has only a positive button and launches the request from
                // it, so dismissing it without OK leaves the promotion open with nothing
                // requested.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    LOG.debug("Asking for required permissions after showing rationale")
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.appNotification_rationale_title)
                        .setMessage(R.string.appNotification_rationale_message).setPositiveButton(
                            R.string.generic_ok
                        ) { _, _ ->
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                        .create()
                        .show()
                } else {
                    LOG.debug("Asking for required permissions")
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                LOG.debug("Required permissions are already granted")
                subscribeToTopics()
            }
        } else {
            subscribeToTopics()
        }
    }

    fun closeDialog() {
        val parent = parentFragment
        // Only a parent that implements InteractionHandler is notified. Any other non-null parent
        // is silently skipped, and only a missing parent trips the assertion.
        if (parent is InteractionHandler) {
            parent.onPromotionDismissed()
        } else {
            Assert.checkMessage(parent != null, "No parent fragment found.")
        }

        checkFragmentState()
    }

    fun confirmSubscription() {
        finishWithResult(true)
    }

    /**
     * The View parameter fits a click-listener signature and is never read; declining finishes
     * with false.
     */
    @Suppress("UNUSED_PARAMETER")
    fun declineTopics(ignored: View) {
        finishWithResult(false)
    }

    /**
     * Accepting does not subscribe directly; it waits for the permission check, which may end in
     * subscribeToTopics or in closeDialog.
     */
    @Suppress("UNUSED_PARAMETER")
    fun acceptTopics(ignored: View) {
        ensureNotificationPermission()
    }

    /**
     * Closes the dialog first, then builds a presenter from the id, the hosting activity and the
     * injected services, and passes the flag to unsubscribe. The cast fails if activity is null or
     * is not a BaseActivity.
     */
    fun finishWithResult(subscribe: Boolean) {
        closeDialog()
        // Inside with, this is the id string rather than the fragment, and it becomes the
        // presenter's first argument.
        with(marketingNotificationId) {
            MarketingNotificationPresenter(
                this,
                (activity as BaseActivity),
                analyticsTracker,
                marketingNotificationService,
                busyMonitor
            )
                .unsubscribe(
                    subscribe
                )
        }
    }

    fun trackImpression() {
        analyticsTracker.showHint(PromotionViewType.MARKETING_NOTIFICATION_PROMOTION.description)
    }

    fun subscribeToTopics() {
        // Maps each topic through withSubscribed(true) into a new list. The local name shadows the
        // field, so the presenter receives the mapped list and the field is left as it was.
        val topics = topics.map { topic ->
            topic.withSubscribed(true)
        }
        closeDialog()
        MarketingNotificationPresenter(
            marketingNotificationId,
            activity as BaseActivity,
            analyticsTracker,
            marketingNotificationService,
            busyMonitor
        ).subscribe(
            topics
        )
    }

    /**
     * Adapts the manager's callback to PromotionResultListener. An empty topic list and a fetch
     * error both end in onPromotionSkipped, and only a non-empty list reaches evaluateTopics.
     */
    private class MarketingTopicsListener(private val listener: PromotionResultListener) :
        MarketingNotificationManager.PromotionListener {
        override fun ofTopicsToBePromoted(
            marketingNotificationId: String,
            topics: List<NotificationTopic>
        ) {
            if (topics.isNotEmpty()) {
                evaluateTopics(marketingNotificationId, topics, listener)
            } else {
                LOG.debug("No marketing topics found. Skipping promotion.")
                listener.onPromotionSkipped()
            }
        }

        override fun onError() {
            LOG.error("Fetching marketing topics failed. Skipping promotion.")
            listener.onPromotionSkipped()
        }
    }

    interface PromotionResultListener {
        fun onPromotionReady(promotion: SelectionListener)
        fun onPromotionSkipped()
    }

    /**
     * Implemented by the fragment that launches the dialog; its child fragment manager hosts the
     * dialog.
     */
    interface InteractionHandler {
        fun onPromotionDismissed()
        fun getChildFragmentManager(): FragmentManager
    }

    companion object {
        private const val TAG_PROMOTION_DIALOG = "MARKETING_NOTIFICATION_PROMOTION_DIALOG"
        /**
         * The ARG keys are written in evaluateTopics and read in onCreate, so both sides must stay
         * in step.
         */
        private const val ARG_TOPICS = "mnpf_topics"
        private const val ARG_MARKETING_NOTIFICATION_ID = "mnpf_marketing_notification_id"

        private val LOG = AppLogger.createLoggerForKClass(MarketingNotificationPromotionFragment::class)

        /**
         * The outcome reaches listener through MarketingTopicsListener rather than as a return
         * value; null is passed as the manager's third argument.
         */
        fun checkAndShow(
            marketingNotificationService: MarketingNotificationManager,
            marketingNotificationPromotionConfiguration: DateLimit,
            listener: PromotionResultListener
        ) {
            marketingNotificationService.promoteIfAllowed(
                marketingNotificationPromotionConfiguration,
                MarketingTopicsListener(listener),
                null
            )
        }

        private fun evaluateTopics(
            marketingNotificationId: String,
            marketingNotifications: List<NotificationTopic>,
            listener: PromotionResultListener
        ) {
            // Counts the subscribed topics. For example, three topics with one subscribed give 1,
            // so the promotion is skipped, while three unsubscribed topics give 0 and a dialog is
            // built.
            val alreadyInstalled = marketingNotifications.fold(0) { count, notification ->
                if (notification.isSubscribed) count + 1 else count
            }

            // The promotion is shown only when none of the topics is subscribed yet
            if (alreadyInstalled == 0) {
                if (LOG.isDebugEnabled) {
                    LOG.log(
                        LogLevel.DEBUG,
                        "Found ${marketingNotifications.size} unsubscribed marketing topics found. Should show promotion."
                    )
                }
                // The dialog is only created here, not shown; the listener decides when to call
                // launch.
                listener.onPromotionReady(
                    MarketingNotificationPromotionFragment().apply {
                        arguments = Bundle().apply {
                            putString(ARG_MARKETING_NOTIFICATION_ID, marketingNotificationId)
                            putParcelable(ARG_TOPICS, Parcels.wrap(List::class.java, marketingNotifications))
                        }
                    })
            } else {
                if (LOG.isDebugEnabled) {
                    LOG.log(
                        LogLevel.DEBUG,
                        "Found ${marketingNotifications.size} topics but user is already subscribing $alreadyInstalled of them!"
                    )
                }
                listener.onPromotionSkipped()
            }
        }
    }
}
