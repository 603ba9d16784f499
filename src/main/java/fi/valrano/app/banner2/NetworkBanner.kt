/*
 * Shows a dismissible error banner whose text comes from a server status request. load sends the
 * request. A status with both a title and a description fills the banner and sets hasContent;
 * anything else clears it. Both of these paths call complete(), while a failure calls
 * requestUpdate() instead. Cancelling sets disposed, which blocks eligibility and showing from
 * then on.
 */
package fi.valrano.app.banner2

import fi.valrano.app.R
import fi.valrano.app.busy2.HybridRequestSender
import fi.valrano.app.model.ServerStatus

class NetworkBanner(
    private val service: HybridRequestSender
) : BaseBanner() {
    private var hasContent: Boolean = false

    private var disposed: Boolean = false

    init {
        setIconRes(R.drawable.ic_banner_network)
        setBackgroundRes(R.drawable.banner_item_error_bg)
        isDismissable = true
    }

    override fun isEligible(flags: EventReadiness): Boolean {
        return flags.get(ReadinessEvent.NETWORK)
                && !disposed
    }

    override fun load() {
        service.requestData(object: HybridRequestSender.Callback {
            override fun onSuccess(r: ServerStatus?) {
                if (r?.title != null && r.description != null) {
                    hasContent = true
                    setTitle(r.title)
                    setSubtitle(r.description)
                } else {
                    hasContent = false
                    setTitle(null)
                    setSubtitle(null)
                }

                complete()
            }

            override fun onFailure() {
                // complete() is not called on this path.
                requestUpdate()
            }
        })
    }

    override fun shouldShow(): Boolean {
        return hasContent && !disposed
    }

    override fun onCancel() {
        disposed = true
        super.onCancel()
    }
}
