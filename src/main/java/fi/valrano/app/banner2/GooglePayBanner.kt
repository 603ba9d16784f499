/*
 * Shows a dismissible "google_pay" banner whose text and icon are set once from resources.
 * isEligible needs the SESSION and NETWORK flags and a valid session. load then asks the gateway
 * whether it can pay, and shouldShow needs the base check, a valid session and a positive answer.
 * Confirming opens the payment methods list.
 */
package fi.valrano.app.banner2

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.cards.ListPaymentMethodsRoute
import fi.valrano.app.mockpay.GooglePayGateway
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.ui.navigation.Navigator

/**
 * Announces Google Pay availability; confirming opens the payment methods list
 */
class GooglePayBanner(
    context: Context,
    private val sessionManager: SessionContext,
    private val googlePayIntegration: GooglePayGateway,
    provider: ScreenProvider
) : DismissibleBanner("google_pay") {
    private val navigator: Navigator = provider.route
    private val context: Context = context
    /**
     * Only load's callback ever sets this, and only to true, so a later negative answer does not
     * reset it.
     */
    private var googlePayReady = false

    init {
        setTitle(context.getString(R.string.notification_googlePay_available_title))
        setSubtitle(context.getString(R.string.notification_googlePay_available_subtitle))
        setIconRes(R.drawable.google_pay_mark_full)
        setVisible(true)
        setDismissable(true)
    }

    override fun isEligible(flags: EventReadiness): Boolean {
        return flags.get(ReadinessEvent.SESSION)
                && flags.get(ReadinessEvent.NETWORK)
                && sessionManager.session.isValid
    }

    override fun onConfirm() {
        super.onConfirm()
        navigator.navigate(ListPaymentMethodsRoute())
    }

    override fun load() {
        googlePayIntegration.checkReadyToPay { ready ->
            if (ready) {
                googlePayReady = true
            }
            // Called for both answers, so loading finishes even when Google Pay is unavailable;
            // shouldShow then stays false.
            complete()
        }
    }

    override fun shouldShow(): Boolean {
        // Session validity is checked again here, not only in isEligible.
        return super.shouldShow()
                && sessionManager.session.isValid
                && googlePayReady
    }
}
