/*
 * Overrides the window's screen brightness while the activity is resumed and puts the earlier
 * value back when it pauses. The observer has to be registered on a lifecycle. onResume then calls
 * applyBrightness and onPause calls restoreBrightness, and the two share savedBrightness.
 */
package fi.valrano.app.ui.util

import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Allows overriding the screen brightness when the activity is visible.
 */
class ScreenBrightnessLifecycleObserver(
    activity: FragmentActivity,
    private val brightness: Float,
) : DefaultLifecycleObserver {
    /**
     * Held weakly so the observer does not keep a destroyed activity alive. Once the activity is
     * collected, both methods do nothing.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Null until applyBrightness first runs, so calling restoreBrightness before that changes
     * nothing.
     */
    private var savedBrightness: Float? = null

    /**
     * Restore the saved brightness level.
     */
    fun restoreBrightness() {
        activityRef.get()
            ?.also { activity ->
                savedBrightness?.let {
                    activity.window.attributes.screenBrightness = it
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                }
            }
    }

    /**
     * Save the current brightness level, and override it with the configured brightness level.
     */
    fun applyBrightness() {
        activityRef.get()
            ?.also { activity ->
                savedBrightness = activity.window.attributes.screenBrightness
                activity.window.attributes.screenBrightness = brightness
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        restoreBrightness()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        applyBrightness()
    }
}
