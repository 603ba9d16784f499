/*
 * A vertical LinearLayoutManager whose smooth scroll brings the target item's top edge to the top
 * of the list. smoothScrollToPosition hands the position to a ScrollToTopSmoothScroller, which
 * gets the scroll direction from this manager and changes the scroll timing.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.util2.Assert;

public class LinearLayoutManagerWithSmoothScrollToTop extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScrollToTop(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        // Assert.checkMessage gets the orientation check, since horizontal layouts are not
        // supported.
        Assert.checkMessage(orientation == LinearLayoutManager.VERTICAL, "Only vertical orientation is supported");
    }

    public LinearLayoutManagerWithSmoothScrollToTop(Context context, AttributeSet attrs,
                                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Assert.checkMessage(getOrientation() == LinearLayoutManager.VERTICAL, "Only vertical orientation is supported");
    }

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position) {

        // The state argument is not read.
        RecyclerView.SmoothScroller linearSmoothScroller =
                new ScrollToTopSmoothScroller(recyclerView.getContext());

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * An inner class so it can ask the enclosing manager for the scroll direction vector.
     */
    public class ScrollToTopSmoothScroller extends LinearSmoothScroller {

        public ScrollToTopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScrollToTop.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller treats this as milliseconds per pixel and uses it in
            // calculateTimeForScrolling, so halving it here and doubling below roughly cancel out.
            // At 160 dpi the default 25/160 = 0.15625 ms/px becomes 0.078125. A 1000 px scroll
            // then takes ceil(78.125) = 79 ms, doubled to 158 ms, against 157 ms by default.
            return super.calculateSpeedPerPixel(displayMetrics) / 2.0f;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // LinearSmoothScroller's deceleration time is derived from this method, so the
            // doubling carries over to it too.
            return super.calculateTimeForScrolling(dx) * 2;
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target view's top with the list's top, even when the view
            // is already partly visible.
            return SNAP_TO_START;
        }
    }
}
