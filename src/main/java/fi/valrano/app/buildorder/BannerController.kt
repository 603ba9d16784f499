/*
 * Shows at most one banner out of several ServiceIssue slots. setBanner stores or clears a
 * PurchaseCodeBannerModel for one issue, and then refresh picks the first issue, in ServiceIssue
 * declaration order, that has content and pushes its fields into the shared ObservableState. close
 * clears the issue now shown, so the next filled slot, if any, takes over.
 */
package fi.valrano.app.buildorder

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import fi.valrano.app.items2.ObservableState
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.ResourceUtils

class BannerController(
    private val context: Context,
) {

    var currentBanner: ServiceIssue? = null
        private set
    /**
     * Holds one model per issue; refresh ignores the map's insertion order and walks the enum
     * order instead.
     */
    private val bannerContent: MutableMap<ServiceIssue, PurchaseCodeBannerModel> = mutableMapOf()
    val state: ObservableState = ObservableState()

    fun close() {
        currentBanner?.also { setBanner(it, null) } ?: Assert.fail("Trying to close a banner that does not exist?")
    }

    fun setBanner(bannerType: ServiceIssue, bannerModel: PurchaseCodeBannerModel?) {
        if (bannerModel != null) {
            bannerContent[bannerType] = bannerModel
        } else {
            bannerContent.remove(bannerType)
        }
        refresh()
    }

    private fun resolveIcon(@DrawableRes drawableId: Int?): Drawable? {
        // Resource id 0 counts as absent, the same as null, so no drawable lookup is made for it.
        return if (drawableId == null || drawableId == 0) {
            null
        } else {
            ResourceUtils.getDrawable(context.resources, drawableId)
        }
    }

    private fun refresh() {
        for (possiblyActiveBanner in ServiceIssue.values()) {
            val bannerModel = bannerContent[possiblyActiveBanner]
            if (bannerModel != null) {
                currentBanner = possiblyActiveBanner
                state.loading.set(bannerModel.title)
                state.error.set(bannerModel.description)
                state.position.set(bannerModel.closeButtonVisible)
                state.enabled.set(resolveIcon(bannerModel.background))
                state.visible.set(resolveIcon(bannerModel.icon))
                state.checked.set(true) // visible
                return
            }
        }
        // Reached only when no slot has content, so the banner is hidden and nothing is current.
        currentBanner = null
        state.checked.set(false)
    }
}
