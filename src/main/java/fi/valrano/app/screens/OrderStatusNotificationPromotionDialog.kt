/*
 * Shows a promotion for order status notifications and, when the positive button is pressed, runs
 * the Android notification permission flow. However the dialog is dismissed, onDismiss records in
 * the store that the promotion was shown and notifies the parent fragment if it implements
 * PromotionDialogListener. Each resume logs a promotion view to analytics. The companion's
 * showIfNotActive is the entry point and shows the dialog only while the store says the promotion
 * has not been shown.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics6.PromotionViewType
import fi.valrano.app.databinding.ItemBinding2
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.busy2.OrderStatusPromotionStore
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import javax.inject.Inject

/**
 * Dialog promoting order status notifications; requests the notification permission if needed.
 */
class OrderStatusNotificationPromotionDialog : DialogFragment() {

    /**
     * Implemented by a parent fragment that wants to know when the dialog has closed.
     */
    interface PromotionDialogListener {
        fun onDismissRequested()
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the grant result goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    @Inject
    lateinit var promotionService: OrderStatusPromotionStore

    @Inject
    lateinit var analyticsTracker: AnalyticsEventSink

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ComponentProvider)
            .component()
            .injectPinScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ItemBinding2>(
            inflater,
            R.layout.fragment_order_status_notification_promotion,
            container,
            false
        )
        binding.setItemModel(this)

        return binding.root
    }

    /**
     * Marks the promotion as shown first, so the store records it even when the parent is not a
     * listener.
     */
    fun dismissAndNotify() {
        markPromotionShown()
        (parentFragment as PromotionDialogListener?)?.onDismissRequested()
    }

    fun markPromotionShown() {
        promotionService.markPromotionShown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissAndNotify()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog logs another view.
        trackPromotionView()
    }

    private fun trackPromotionView() {
        analyticsTracker.showHint(PromotionViewType.ORDER_STATUS_NOTIFICATION_PROMOTION.description)
    }

    /**
     * Dismisses whether or not the permission was granted; the result only appears in the debug
     * log.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (LOG.isDebugEnabled)
            LOG.log(LogLevel.DEBUG, "Requested permissions granted: $granted")

        dismiss()
    }

    /**
     * Both parameters are required by the button listener signature and are ignored.
     */
    private fun onRationaleConfirmed(unused: DialogInterface, whichButton: Int) {
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * There are four outcomes. Below API 33 there is no runtime notification permission, so the
     * dialog just dismisses. If the permission is already granted, it dismisses too. If a
     * rationale is due, an alert is shown whose OK button launches the request; otherwise the
     * request is launched directly. In those last two cases dismissal waits for
     * onPermissionResult.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val context = requireContext()
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                LOG.debug("Required permissions are already granted")
                dismiss()
                return
            }
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                LOG.debug("Asking for required permissions after showing rationale")
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.appNotification_rationale_title)
                    setMessage(R.string.appNotification_rationale_message)
                    setPositiveButton(R.string.generic_ok, this@OrderStatusNotificationPromotionDialog::onRationaleConfirmed)
                }
                .create().show()
                return
            }

            LOG.debug("Asking for required permissions")
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else
            dismiss()
    }

    fun onPositiveClick(@Suppress("UNUSED_PARAMETER") button: View) {
        requestNotificationPermission()
    }

    /**
     * A plain Dialog with the promo theme; its content comes from onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.PromoDialogTheme)
    }

    companion object {
        private val LOG = AppLogger.createLoggerForKClass(OrderStatusNotificationPromotionDialog::class)

        private const val TAG = "ORDER_STATUS_NOTIFICATION_PROMOTION_DIALOG"

        /**
         * Returns true when it shows the dialog and false when the store already records the
         * promotion as shown.
         */
        @JvmStatic
        fun showIfNotActive(
            service: OrderStatusPromotionStore,
            childFragmentManager: FragmentManager
        ): Boolean {
            if (!service.hasShownPromotion()) {
                OrderStatusNotificationPromotionDialog().show(childFragmentManager, TAG)
                return true
            }

            return false
        }
    }
}
