/*
 * Replaces plain visibility changes with alpha fades. The constructor reads durations, delays and
 * a starting state from attributes and applies the starting visibility and alpha directly.
 * setVisibility records the requested value as the target and cancels any running fade. To show,
 * it makes the view visible at once and animates alpha up to 1; to hide, it animates alpha down to
 * 0 and applies the target only when the animation ends. A zero or negative duration turns that
 * fade into an immediate change.
 */
package fi.valrano.app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import fi.valrano.app.AppStyleables;

/** A frame layout that fades in and out when its visibility changes, otherwise
 * similar to normal android view.
 * The fade durations and delays are read from the {@link AppStyleables#FADING_FRAME_LAYOUT} attributes. */
public class FadingFrameLayout extends FrameLayout {

    /**
     * Durations and delays are in milliseconds and go to ObjectAnimator; both durations default to
     * 200 and both delays to 0.
     */
    public int fadeInDuration;
    public int fadeInDelay;
    public int fadeOutDuration;
    public int fadeOutDelay;

    /** The target visibility after transition ends.
     * */
    public int targetVisibility;

    public FadingFrameLayout(Context context, AttributeSet attributes) {
        super(context, attributes);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributes, AppStyleables.FADING_FRAME_LAYOUT);

        fadeInDuration = styledAttributes.getInt(0, 200);
        fadeInDelay = styledAttributes.getInt(1, 0);
        fadeOutDuration = styledAttributes.getInt(2, 200);
        fadeOutDelay = styledAttributes.getInt(3, 0);
        float initialAlpha;
        // The default attribute value 2 means an unconfigured layout starts GONE with alpha 0. An
        // unknown value gives VISIBLE with alpha 0, so the view is laid out but transparent until
        // setVisibility(VISIBLE) fades it in.
        int initialVisibility = switch (styledAttributes.getInt(4, 2)) {
            case 0 -> { initialAlpha = 1.0f; yield VISIBLE; }
            case 1 -> { initialAlpha = 0.0f; yield INVISIBLE; }
            case 2 -> { initialAlpha = 0.0f; yield GONE; }
            default -> { initialAlpha = 0.0f; yield VISIBLE; }
        };
        styledAttributes.recycle();

        // Skipped in the layout editor so the preview shows the content. super.setVisibility
        // applies the starting state without starting a fade.
        if (!isInEditMode()) {
            super.setVisibility(initialVisibility);
            setAlpha(initialAlpha);
        }
    }

    private int getTargetVisibility() {
        return targetVisibility;
    }

    private void setTargetVisibility(int targetVisibility) {
        this.targetVisibility = targetVisibility;
    }

    public final void applyTargetVisibility() {
        // Calls super to change visibility without going through the fading override.
        super.setVisibility(getTargetVisibility());
    }

    public static void finishFadeOut(FadingFrameLayout frameLayout) {
        frameLayout.applyTargetVisibility();
    }
    public ObjectAnimator animator;

    @Override
    public void setVisibility(int visibility) {
        // Stored before cancelling, because cancel() also delivers onAnimationEnd to a running
        // fade-out's listener, which then applies this new target. For example, a fade-out to GONE
        // interrupted by setVisibility(VISIBLE) ends VISIBLE.
        setTargetVisibility(visibility);

        // If some transition is happening currently stop it.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        float toAlpha;
        boolean toVisible;
        if (visibility == VISIBLE) {
            // Made visible before animating so the fade-in can be seen.
            applyTargetVisibility();
            if (!shouldFadeIn()) {
                // Quick exit, the widget fading is disabled, consider the default alpha as fully visible.
                setAlpha(1.0f);
                return;
            }
            toAlpha = 1.0f;
            toVisible = true;
        } else {
            toVisible = false;
            if (!shouldFadeOut()) {
                // Disabled, continue as usual.
                applyTargetVisibility();
                // With fade-out disabled, the view is hidden at once and alpha is reset to 0, so a
                // later fade-in starts from transparent.
                setAlpha(0.0f);
                return;
            }
            toAlpha = 0.0f;
        }

        // Only the end value is given, so the animation starts from the current alpha and an
        // interrupted fade continues from where it stopped.
        animator = ObjectAnimator.ofFloat(this, "alpha", toAlpha);
        if (toVisible) {
            animator.setDuration(fadeInDuration);
            animator.setStartDelay(fadeInDelay);
        } else {
            animator.setDuration(fadeOutDuration);
            animator.setStartDelay(fadeOutDelay);
            // Set the visibility _after_ transition completion.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Applies targetVisibility as it is when the animation ends, not as it was
                    // when the fade began.
                    finishFadeOut(FadingFrameLayout.this);
                }
            });
        }

        animator.start();
    }

    public boolean shouldFadeIn() {
        // A zero or negative duration turns the fade off.
        return fadeInDuration > 0;
    }

    public boolean shouldFadeOut() {
        return fadeOutDuration > 0;
    }

}
