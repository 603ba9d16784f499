/*
 * Changes a view's displayed value with a 150 ms fade out followed by a 150 ms fade in, applying
 * the new value at the transparent midpoint. Each static set*Animated helper stores one animator
 * per view under the set_value_animation tag and reuses it on later calls, so rapid updates share
 * one AnimatorSet and the latest value wins. A ValueApplier lambda casts the stored Object back to
 * the expected type and writes it into the view. For image drawables, the applier can stop and
 * restart the drawable's animation around the swap.
 */
package fi.valrano.app.decoration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import fi.valrano.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ViewValueAnimator {

    public static final Logger logger = LoggerFactory.getLogger(ViewValueAnimator.class.getSimpleName());

    public final AnimatorSet animatorSet;
    public final ValueApplier listener;
    public final View view;
    /**
     * Pending value that FadeEndListener reads when the fade out ends; each animateTo overwrites
     * it.
     */
    public Object value;

    public ViewValueAnimator( View view, ValueApplier listener) {
        // The fade in always ends at alpha 1, so any lower starting alpha is lost.
        warnIfAlphaSet(view);
        this.view = view;
        this.listener = listener;

        // A single-value ofFloat starts from the view's current alpha, so an interrupted fade
        // continues from wherever it stopped.
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha",  0f);
        fadeOut.setDuration(150);
        fadeOut.addListener(new FadeEndListener());
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha",  1f);
        fadeIn.setDuration(150);
        animatorSet = new AnimatorSet();
        // Playing in sequence means the value is swapped only after the view is fully transparent.
        animatorSet.playSequentially(fadeOut, fadeIn);
    }

    public static void warnIfAlphaSet( View view) {
        final float alpha = view.getAlpha();
        if (alpha < 1f) {
            logger.warn("Non-default alpha will be overridden by fade-in/out");
        }
    }

    public static void setImageDrawableAnimated( final ImageView view, final Drawable value, final Boolean animate) {
        // A view that is already tagged reuses its animator and applier, so the animate flag
        // passed now is ignored in favour of the one captured when the animator was first made.
        if (animateTagged(view, value)) {
            return;
        }
        final ViewValueAnimator animator = new ViewValueAnimator(view, (value1, view1) -> applyImageDrawable(animate, (Drawable) value1, (ImageView) view1));
        view.setTag(R.id.set_value_animation, animator);
        animator.animateTo(value);
    }

    public static void applyImageDrawable( Boolean animate, Drawable value, ImageView view) {
        // Boolean.TRUE.equals treats a null flag as false.
        if (Boolean.TRUE.equals(animate)) {
            AnimatedDrawableUtils.stopAnimation(view);
        }
        view.setImageDrawable(value);
        if (Boolean.TRUE.equals(animate)) {
            AnimatedDrawableUtils.startAnimationWithRestarter(view);
        }
    }

    public static boolean animateTagged( View view, Object value) {
        final ViewValueAnimator tag = (ViewValueAnimator) view.getTag(R.id.set_value_animation);
        if (tag != null) {
            tag.animateTo(value);
            return true;
        }
        return false;
    }

    public static void setTextAnimated( final TextView view, final String value) {
        if (animateTagged(view, value)) {
            return;
        }
        final ViewValueAnimator animator = new ViewValueAnimator(view, (value1, view1) -> applyText((String) value1, (TextView) view1));
        view.setTag(R.id.set_value_animation, animator);
        animator.animateTo(value);
    }

    public static void applyText( String value, TextView view) {
        view.setText(value);
    }

    public static void setTextAndBackgroundAnimated( final TextView view, final String text, final int background) {
        // Text and background travel together as one Pair, so both change at the same fade
        // midpoint.
        final Pair t = new Pair(text, background);
        if (animateTagged(view, t)) {
            return;
        }
        final ViewValueAnimator animator = new ViewValueAnimator(view, (value1, view1) -> applyTextAndBackground((Pair) value1, (TextView) view1));
        view.setTag(R.id.set_value_animation, animator);
        animator.animateTo(t);
    }

    public static void applyTextAndBackground(Pair textAndBg, TextView view) {
        view.setText((CharSequence) textAndBg.first);

        final int backgroundRes = (Integer) textAndBg.second;
        // Resource id 0 clears the background instead of loading a resource.
        if (backgroundRes == 0) {
            ViewCompat.setBackground(view, null);
        } else {
            view.setBackgroundResource(backgroundRes);
        }
    }

    public final void animateTo( final Object value) {
        // end jumps the running set to its end, which fires FadeEndListener with the old value
        // before the new one is stored; the set then restarts from the current alpha.
        if (animatorSet.isRunning()) {
            // Finish the running animation before starting a new one
            animatorSet.end();
        }
        this.value = value;
        animatorSet.start();
    }

    /**
     * Attached only to the fade-out animator, so apply runs once per cycle, when alpha reaches 0.
     */
    public class FadeEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd( final Animator animation) {
            listener.apply(value, view);
        }
    }

    public interface ValueApplier {
        void apply( final Object value, final View view);
    }

}
