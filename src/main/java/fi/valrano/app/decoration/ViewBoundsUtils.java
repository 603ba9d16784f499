package fi.valrano.app.decoration;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewBoundsUtils {

    /**
     * Same as fillBoundsInWindow. The Rect is filled in window coordinates, not parent
     * coordinates.
     */
    public static final void getBoundsInWindow( View view, Rect boundsInParent) {
        fillBoundsInWindow(view, boundsInParent);
    }

    /**
     *
     * @param view The view to perform calculation for.
     * @param boundsInParent The provided Rect is filled with the bounds
     *                       of the view in window coordinates.
     *
     */
    public static final void fillBoundsInWindow( View view, Rect boundsInParent) {
        final int[] coords = new int[2];
        view.getLocationInWindow(coords);
        final int left = coords[0];
        final int top = coords[1];
        // A view at (10, 20) sized 100x50 gives Rect(10, 20, 110, 70).
        final int right = left + view.getWidth();
        final int bottom = top + view.getHeight();
        boundsInParent.set(left, top, right, bottom);
    }

}
