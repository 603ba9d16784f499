/*
 * Keeps a VerticalGradient tied to the AppBarLayout in a CoordinatorLayout. Each time the app bar
 * moves, its top is copied into the gradient's translationY, and a height that differs from the
 * last one seen triggers a new layout pass. Measurement then gives the gradient an exact height of
 * parent plus app bar, so shifting it up by the app bar's negative top still leaves the parent
 * covered.
 */
package fi.valrano.app.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class AppBarLayoutScrollBehavior : CoordinatorLayout.Behavior<VerticalGradient> {

    /**
     * -1 means no height has been seen yet; until a positive height is stored, onMeasureChild
     * leaves measurement to the CoordinatorLayout.
     */
    private var lastHeight: Int = -1

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun heightChanged(layout: AppBarLayout) : Boolean {
        // Stores the new height as a side effect, so each distinct height triggers only one
        // requestLayout.
        return if (lastHeight != layout.height) {
            lastHeight = layout.height
            true
        } else {
            false
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: VerticalGradient, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    private fun syncTranslation(layout: AppBarLayout, gradient: VerticalGradient) {
        gradient.translationY = layout.top.toFloat()
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: VerticalGradient, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            if (heightChanged(dependency)) {
                parent.requestLayout()
            }

            syncTranslation(dependency, child)
        }

        return false
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: VerticalGradient, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        return if (lastHeight > 0) {
            // For example, a 1000 px parent with a 200 px app bar gets a gradient measured at
            // exactly 1200 px; returning true tells CoordinatorLayout the child has been measured.
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(parent.height + lastHeight, View.MeasureSpec.EXACTLY), heightUsed)
            true
        } else {
            false
        }
    }
}
