/*
 * Drives a ProgressBar's primary and secondary progress through ObjectAnimators and forwards every
 * value they set to the registered ProgressListener arrays. updateProgress swaps the progress
 * drawable when the order of primary and secondary flips, then animates each value that differs
 * from the bar's current one. The animators call setProgress and setSecondaryProgress on this
 * object by property name, and these notify the listeners before updating the bar. setProgressBar
 * must be called before updateProgress or the getters, because they read the bar directly.
 */
package fi.valrano.app.decoration;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.widget.ProgressBar;

import fi.valrano.app.R;
import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.ResourceUtils;

public class ProgressBarController {

    /**
     * Shared empty default, so the listener loops run zero times until listeners are set.
     */
    public static ProgressListener[] EMPTY = new ProgressListener[0];

    public ProgressBar progressBar;

    /**
     * Used as the start delay of each animation; the duration itself is fixed at 250 ms.
     */
    public int animationDuration;

    public Resources resources;

    public ProgressListener[] primaryListeners = EMPTY;
    public ProgressListener[] secondaryListeners = EMPTY;

    public ObjectAnimator primaryAnimator;
    public ObjectAnimator secondaryAnimator;

    public ProgressBarController( Resources resources) {
        this.resources = resources;
        this.animationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime);
    }

    /**
     * Cancels the previous animator for the same property and returns a new one for the caller to
     * store. ofInt with a single value animates from the value returned by the property's public
     * getter to the target.
     */
    public final ObjectAnimator animateProperty( ObjectAnimator animator, String property, int value) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        final ObjectAnimator instance = ObjectAnimator.ofInt(this, property, value);
        instance.setDuration(250L);
        instance.setStartDelay(animationDuration);
        instance.start();
        return instance;
    }

    public void updateProgress( final int primary, final int secondary) {
        final int currentPrimary = getProgress();
        final int currentSecondary = getSecondaryProgress();
        // Inverted means primary above secondary; for example, current 30/50 and target 70/40
        // flips from normal to inverted, so the invert drawable is loaded.
        final boolean isAppearanceInverted = currentPrimary > currentSecondary;
        final boolean isInverted = primary > secondary;
        if (isInverted != isAppearanceInverted) {
            int resId = isInverted ? R.drawable.progress_horizontal_invert : R.drawable.progress_horizontal;
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(resources, resId, null));
        }

        // When the target already equals the current value, a still-running animator toward an
        // older value is cancelled so it cannot move the bar away again.
        if (primary != getProgress()) {
            primaryAnimator = animateProperty(primaryAnimator, "progress", primary);
        } else if (primaryAnimator != null) {
            primaryAnimator.cancel();
        }
        if (secondary != getSecondaryProgress()) {
            secondaryAnimator = animateProperty(secondaryAnimator, "secondaryProgress",  secondary);
        } else if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
        }
    }

    public void setPrimaryListeners( ProgressListener... primaryListeners) {
        this.primaryListeners = primaryListeners;
    }

    public void setProgressBar( ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setSecondaryListeners( ProgressListener... secondaryListeners) {
        this.secondaryListeners = secondaryListeners;
    }

    /**
     * Only stops running animators; the fields keep the last instances.
     */
    public void cancelAnimations() {
        if (primaryAnimator != null && primaryAnimator.isRunning()) {
            primaryAnimator.cancel();
        }
        if (secondaryAnimator != null && secondaryAnimator.isRunning()) {
            secondaryAnimator.cancel();
        }
    }

    @ApiHint
    public int getProgress() {
        return progressBar.getProgress();
    }

    @ApiHint
    public int getSecondaryProgress() {
        return progressBar.getSecondaryProgress();
    }

    @ApiHint
    public void setProgress( int progress) {
        for(ProgressListener listener : primaryListeners) {
            listener.setProgress(progress);
        }
        progressBar.setProgress(progress);
    }

    @ApiHint
    public void setSecondaryProgress( int secondaryProgress) {
        for(ProgressListener listener : secondaryListeners) {
            listener.setProgress(secondaryProgress);
        }

        progressBar.setSecondaryProgress(secondaryProgress);
    }
}
