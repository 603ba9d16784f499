/*
 * Extends the Material bottom sheet behavior so that a scrim behind the sheet darkens as the sheet
 * expands and stays clear while it is collapsed, hidden, or moving between those two. The callback
 * added in setUpCallback computes slideOffset from slide events, and getScrimOpacity reports it to
 * the parent. setState records the requested target in pendingState, and onStateChanged compares
 * it with settledState, the last non-settling state, to tell whether a settle is a hide.
 */
package fi.valrano.app.purchase.infobar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior that draws a scrim whose opacity follows the slide offset of the sheet.
 */
public final class InfoBarBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V>
{
    /**
     * -1 means no request is outstanding; it is reset to -1 whenever a non-settling state arrives.
     */
    public int pendingState = -1;
    public int settledState;
    public float slideOffset;

    public InfoBarBottomSheetBehavior()
    {
        setUpCallback();
    }

    public InfoBarBottomSheetBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setUpCallback();
    }

    // Remember the requested state until the sheet settles
    @Override
    public void setState(int state)
    {
        pendingState = state;
        super.setState(state);
    }

    @Override
    public float getScrimOpacity(CoordinatorLayout parent, View child)
    {
        return slideOffset;
    }

    public final void setUpCallback()
    {
        settledState = getState();
        addBottomSheetCallback(new BottomSheetCallback()
        {
            private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2);

            private boolean hiding;

            // The scrim follows 0.65 × (1 − (1 − offset)^4), the factor-2 decelerate curve: offset
            // 0.5 gives 1 − 0.0625 = 0.9375, so opacity about 0.61, and full expansion gives 0.65.
            // After each change the parent is invalidated so it redraws the scrim.
            @Override
            public void onSlide(View bottomSheet, float slideOffset)
            {
                // discard overshoot
                if (hiding || slideOffset <= 0 || slideOffset > 1)
                { InfoBarBottomSheetBehavior.this.slideOffset = 0; }
                else
                { InfoBarBottomSheetBehavior.this.slideOffset = interpolator.getInterpolation(slideOffset) * 0.65f; }
                ((ViewGroup) bottomSheet.getParent()).invalidate();
            }

            @Override
            public void onStateChanged(View bottomSheet, int state)
            {
                // Hiding covers collapsed, hidden, and a settle between those two in either
                // direction, judged from settledState and pendingState; a settle towards expanded
                // is not hiding.
                hiding = state == BottomSheetBehavior.STATE_COLLAPSED ||
                        state == BottomSheetBehavior.STATE_HIDDEN ||
                        (state == BottomSheetBehavior.STATE_SETTLING &&
                                (settledState == BottomSheetBehavior.STATE_COLLAPSED &&
                                        pendingState == BottomSheetBehavior.STATE_HIDDEN ||
                                        settledState == BottomSheetBehavior.STATE_HIDDEN &&
                                                pendingState == BottomSheetBehavior.STATE_COLLAPSED));
                if (state != BottomSheetBehavior.STATE_SETTLING)
                {
                    settledState = state;
                    pendingState = -1;
                }
                float lastSlideOffset = InfoBarBottomSheetBehavior.this.slideOffset;
                if (hiding)
                { InfoBarBottomSheetBehavior.this.slideOffset = 0; }
                // Invalidates only when the zeroing above actually changed the opacity.
                if (InfoBarBottomSheetBehavior.this.slideOffset != lastSlideOffset)
                { ((ViewGroup) bottomSheet.getParent()).invalidate(); }
            }
        });
    }
}
