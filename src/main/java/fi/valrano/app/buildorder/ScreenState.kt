/*
 * Every member defaults to false or null, so an implementer that overrides nothing reports not
 * ready, not empty, no overlays and no binding.
 */
package fi.valrano.app.buildorder

import androidx.databinding.ObservableBoolean

/**
 * Exposes a binding together with readiness and emptiness flags, and the overlay and selection
 * state of a row. Each implementer overrides the members it has.
 */
interface ScreenState {
    val binding: ObservableBoolean? get() = null

    val isReady: Boolean get() = false

    fun isEmpty(): Boolean = false

    val isCouponOverlayVisible: Boolean get() = false

    val isPrepaymentOverlayVisible: Boolean get() = false

    val selectedState: ObservableBoolean? get() = null
}
