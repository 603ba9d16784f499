/*
 * Starts and stops an Animatable drawable shown in an ImageView, and keeps it running with a
 * restarter that checks it every 500 ms. startAnimationWithRestarter starts the drawable once,
 * stores an AnimationRestarter under the animation_restarter view tag and posts it. Each run of
 * the restarter restarts a stopped animation and posts itself again, until the view is gone, holds
 * no Animatable, or its window is not visible. Both start and stop call cancelRestarter first,
 * which removes the posted callback and clears the tag, so each view has at most one scheduled
 * restarter. resumeRestarter posts the tagged restarter again after it has stopped rescheduling
 * itself.
 */
package fi.valrano.app.decoration;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import fi.valrano.app.R;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AnimatedDrawableUtils {

    public static final Logger logger = LoggerFactory.getLogger(AnimatedDrawableUtils.class.getSimpleName());

    public static class AnimationRestarter implements Runnable {

        /**
         * Weak reference, so the pending callback does not keep the view alive; once the view is
         * collected, run returns without reposting.
         */
        public final WeakReference<ImageView> viewRef;

        public AnimationRestarter( ImageView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final ImageView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (!(view.getDrawable() instanceof Animatable)) {
                logger.warn("No Animatable drawable found. Aborting animation re-starter.");
                return;
            }
            // Returning here without reposting ends the loop, but the tag still holds this
            // restarter, so resumeRestarter can post it again later.
            if (view.getWindowVisibility() != View.VISIBLE) {
                logger.debug("Ending restarter");
                // Not visible.
                // Do not reschedule re-start thread
                return;
            }

            Animatable animatable = (Animatable) view.getDrawable();
            if (!animatable.isRunning()) {
                logger.trace("Manually re-starting a stopped animation.");
                startAnimation(animatable);
            }
            // Reposts itself every 500 ms while the window is visible, whether or not a restart
            // was needed on this tick.
            view.postDelayed(this, 500);
        }

    }

    public static void cancelRestarter( final ImageView view) {
        // Only startAnimationWithRestarter sets this tag, and the cast relies on no other type
        // being stored under this id.
        final AnimationRestarter restarter = (AnimationRestarter) view.getTag(R.id.animation_restarter);
        if (restarter != null) {
            view.removeCallbacks(restarter);
            view.setTag(R.id.animation_restarter, null);
        }
    }

    /**
     * Exceptions from start are logged and swallowed, so a failing drawable does not reach the
     * caller.
     */
    public static void startAnimation( final Animatable drawable) {
        try {
            drawable.start();
        } catch (Exception e) {
            logger.error("Failed to start the animation.", e);
        }
    }

    public static Drawable loadVectorDrawable( final Context context, final int resId) {
        return androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat.create(context, resId);
    }

    public static void startAnimationWithRestarter( final ImageView view) {
        // Cancels any earlier restarter first, so repeated calls do not leave several restarters
        // posted on the same view.
        cancelRestarter(view);

        final Drawable drawable = view.getDrawable();
        if (!(drawable instanceof Animatable)) {
            logger.trace("No Animatable drawable set. Not starting animation.");
            return;
        }

        // Call once
        logger.debug("Starting animation");
        startAnimation((Animatable) view.getDrawable());

        // Then schedule a periodic re-start check
        logger.trace("Schedule a periodically triggered re-start check to start stopped animation.");
        // The first check runs 500 ms after the initial start above.
        final AnimationRestarter restarter = new AnimationRestarter(view);
        view.setTag(R.id.animation_restarter, restarter);
        view.postDelayed(restarter, 500);
    }

    public static void stopAnimation( final ImageView view) {
        cancelRestarter(view);

        final Drawable drawable = view.getDrawable();
        if (!(drawable instanceof Animatable)) {
            logger.trace("No Animatable drawable set. Not stopping animation.");
            return;
        }
        logger.debug("Stopping animation");
        final Animatable animatable = (Animatable) drawable;
        try {
            animatable.stop();
        } catch (Exception e) {
            logger.error("Failed to stop the animation.", e);
        }
    }

    public static void resumeRestarter( ImageView view) {
        final AnimationRestarter restarter = (AnimationRestarter) view.getTag(R.id.animation_restarter);
        if (restarter != null) {
            logger.debug("Resuming restarter");
            // Ensure the restarter is in queue only once.
            view.removeCallbacks(restarter);
            // Removing before posting keeps a single queued instance, and post runs it on the next
            // loop pass instead of after the usual 500 ms delay.
            view.post(restarter);
        }
    }


}
