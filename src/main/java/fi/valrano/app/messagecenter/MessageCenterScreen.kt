/*
 * Describes the message center as a navigation transition carrying an optional custom feed URL and
 * a from-push flag. The direct constructors always set the flag to false. Only the bundle
 * constructor can restore it as true, reading both values back after saveToBundle has written them
 * below the superclass state.
 */
package fi.valrano.app.messagecenter

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.ui.navigation.Transition

class MessageCenterScreen : Transition {

    private val customFeedUrl: String?

    private val fromPush: Boolean

    constructor() : this(customFeedUrl = null)

    constructor(customFeedUrl: String?) : super(screen) {
        this.customFeedUrl = customFeedUrl
        fromPush = false
    }

    constructor(bundle: BundleReader) : super(screen, bundle) {
        customFeedUrl = bundle.getString(KEY_CUSTOM_FEED_URL)
        fromPush = bundle.getBoolean(KEY_FROM_PUSH)
    }

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        outState.putString(KEY_CUSTOM_FEED_URL, customFeedUrl)
        outState.putBoolean(KEY_FROM_PUSH, fromPush)
    }

    fun getCustomFeedUrl(): String? {
        return customFeedUrl
    }

    fun isFromPush(): Boolean {
        return fromPush
    }

    companion object {

        /**
         * Both keys must match between saveToBundle and the bundle constructor, or a restored
         * screen loses these values.
         */
        const val KEY_CUSTOM_FEED_URL = "MCV_KEY_CUSTOM_FEED_URL"
        const val KEY_FROM_PUSH       = "MCV_FROM_PUSH"

        val screen = ScreenName.MESSAGE_CENTER
    }
}
