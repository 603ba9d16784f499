/*
 * Multiplies the zoom view's scale by each pinch step's factor, clamps the result between 0.75 and
 * 3, and asks for a redraw.
 */
package fi.valrano.app.decoration

import android.view.ScaleGestureDetector

import fi.valrano.app.ui.view.ZoomView

class ZoomScaleListener(
    val zoomView: ZoomView
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        //Zoom within bounds.
        val scale = detector.scaleFactor
        zoomView.scale = Math.max(Math.min(zoomView.scale * scale, 3f), 0.75f)
        zoomView.postInvalidate()
        return true
    }
}
