/*
 * Base fragment that chooses enter and exit animations from a resource id per Transition. The id
 * comes either once from setPendingAnimation or from the arguments, stored under each Transition's
 * name by FragmentArgsBuilder. onCreateAnimation maps the transaction's transit code to a
 * Transition and loads the animation when the feature check allows it. It wraps enter animations
 * so onEnterAnimationEnd fires when they finish, or at once when there is no animation. The
 * fragment also shows the title as a hint on resume and lets a subclass's BundleStateListener save
 * and restore instance state.
 */
package fi.valrano.app.screens;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import fi.valrano.app.TheApp;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.features.FeatureAvailability;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.util2.BundleStateListener;

public abstract class BaseAnimatedFragment extends Fragment {

    /**
     * Pairs a Transition with an animation resource id for one use; animationFor applies it only
     * when the requested Transition equals type.
     */
    public static class AnimationState {

        public final Transition type;
        public final int resId;

        public AnimationState(Transition type, int resId) {
            this.type = type;
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public Transition getType() {
            return type;
        }
    }

    /**
     * Each constant's animationName is the Bundle key under which putResId writes, and resIdFor
     * reads, that transition's resource id.
     */
    public enum Transition {

        ENTER("ANIMATION_ENTER"),
        EXIT("ANIMATION_EXIT"),
        NONE_ENTER("ANIMATION_NONE_ENTER"),
        NONE_EXIT("ANIMATION_NONE_EXIT"),
        POP_ENTER("ANIMATION_POP_ENTER"),
        POP_EXIT("ANIMATION_POP_EXIT");

        public final String animationName;

        Transition(String name) {
            this.animationName = name;
        }

        /**
         * Returns a new array on each call, listing the constants in declaration order.
         */
        public static Transition[] allValues() {
            return new Transition[]{ENTER, EXIT, NONE_ENTER, NONE_EXIT, POP_ENTER, POP_EXIT};
        }

        public String getAnimationName() {
            return animationName;
        }
    }

    /**
     * One-shot override used up by animationFor. It stays set until a matching transition asks for
     * it, so an override for ENTER survives an EXIT request made in between.
     */
    public AnimationState pendingAnimation;

    public abstract String getTitle();

    /**
     * Maps a transit code and direction to a Transition. OPEN gives ENTER or EXIT, CLOSE gives
     * POP_ENTER or POP_EXIT, and NONE gives NONE_ENTER or NONE_EXIT. Any other code gives null,
     * and onCreateAnimation then falls back to the superclass animation.
     */
    public Transition transitionFor(int transit, boolean enter) {
        switch (transit) {
            case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
            case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                // OPEN and CLOSE share one case label, and this check tells them apart.
                if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
                    return enter ? Transition.POP_ENTER : Transition.POP_EXIT;
                } else {
                    return enter ? Transition.ENTER : Transition.EXIT;
                }
            case FragmentTransaction.TRANSIT_NONE:
                return enter ? Transition.NONE_ENTER : Transition.NONE_EXIT;
            default:
                return null;
        }
    }

    /**
     * No saver by default, so onCreate and onSaveInstanceState skip state handling unless a
     * subclass returns one.
     */
    public BundleStateListener getSaver() {
        return null;
    }

    /**
     * Needs an attached activity whose application is a TheApp; otherwise the call or the cast
     * throws.
     */
    public AnalyticsEventSink getAppController() {
        Activity activity = getActivity();
        Application application = activity.getApplication();
        return ((TheApp) application).getAnalyticsEventSink();
    }

    /**
     * Returns null both for id 0 and for an id whose resource is not found, so callers treat both
     * cases as no animation.
     */
    public Animation loadAnimation(int id) {

        Animation anim = null;
        if (id != 0) {
            try {
                anim = AnimationUtils.loadAnimation(getActivity(), id);
            } catch (Resources.NotFoundException e) {
                // A missing resource means no animation.
            }
        }

        return anim;
    }

    /**
     * A matching pendingAnimation takes priority and is cleared, so it applies only once;
     * otherwise the id comes from the arguments. For example, with pending (ENTER, r), a request
     * for ENTER returns r's animation and clears it. A request for EXIT reads the EXIT argument
     * and leaves the pending value in place.
     */
    public final Animation animationFor(Transition type) {

        int id = 0;

        if (null != pendingAnimation && pendingAnimation.getType() == type) {
            id = pendingAnimation.getResId();
            pendingAnimation = null;
        } else {
            id = resIdFor(type);
        }

        return loadAnimation(id);
    }

    /**
     * Only ENTER and NONE_ENTER are hooked. POP_ENTER, the exit transitions and null return the
     * animation unchanged and never call onEnterAnimationEnd.
     */
    public final Animation wrapAnimation(Animation animation, Transition transition) {

        if (transition == Transition.ENTER || transition == Transition.NONE_ENTER) {
            if (animation == null) {
                // With no animation to wait for, the end callback runs right away and null is
                // returned.
                onEnterAnimationEnd();
            } else {

                Animation.AnimationListener listener = new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        logger.trace("Fragment enter animation ended.");
                        onEnterAnimationEnd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                };

                // The listener goes on the original animation, which is then placed in an
                // AnimationSet that does not share its interpolator. The set is returned in its
                // place.
                animation.setAnimationListener(listener);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(animation);
                animation = set;
            }
        }

        return animation;
    }

    /**
     * Subclass hook, empty here; wrapAnimation calls it either immediately or from the enter
     * animation's end listener.
     */
    public void onEnterAnimationEnd() {
    }

    /**
     * Missing arguments or a missing key both give 0, which loadAnimation turns into null.
     */
    public int resIdFor(Transition type) {
        int id = 0;
        Bundle args = getArguments();
        if (args != null) {
            id = args.getInt(type.getAnimationName(), 0);
        }
        return id;
    }

    public boolean isAnimated() {
        return false;
    }

    /**
     * Named after the runtime subclass, because getClass is evaluated per instance.
     */
    public final AppLogger logger = AppLogger.getLogger(getClass());

    /**
     * Turns a wrong host type into an IllegalStateException instead of a ClassCastException;
     * requireActivity itself throws when the fragment is detached.
     */
    public AppCompatActivity requireAppCompatActivity() {
        FragmentActivity fragmentActivity = requireActivity();
        if (!(fragmentActivity instanceof AppCompatActivity)) {
            throw new IllegalStateException("Associated activity could not be cast to AppCompatActivity");
        }
        return (AppCompatActivity) fragmentActivity;
    }

    /**
     * Null or empty titles are skipped, so no hint is shown for them.
     */
    public void setTitle2(String title) {

        if (!TextUtils.isEmpty(title)) {
            getAppController().showHint(title);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is restored only when the fragment is re-created, and only if a subclass supplies
        // a saver.
        if (savedInstanceState != null) {
            BundleStateListener saver = getSaver();
            if (saver != null) {
                saver.restoreState(savedInstanceState);
            }
        }
    }

    /**
     * Animations load only when FeatureAvailability allows them; otherwise null is returned, but
     * wrapAnimation still runs so enter callbacks fire. For an unmapped transit code, type is null
     * and the superclass result is used. wrapAnimation then returns it unchanged because null
     * matches neither enter type.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        boolean animated = FeatureAvailability.isAvailable(getContext());
        Animation anim = null;
        Transition type = transitionFor(transit, enter);

        if (animated) {

            if (type != null) {
                anim = animationFor(type);
            } else {
                anim = super.onCreateAnimation(transit, enter, nextAnim);
            }

            anim = wrapAnimation(anim, type);

        } else {
            anim = wrapAnimation(null, type); // Register callback, if any and fire it.
        }

        return anim;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the title hint every time the fragment resumes.
        setTitle2(getTitle());
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        BundleStateListener saver = getSaver();
        if (saver != null) {
            saver.saveState(savedState);
        }
    }

    /**
     * Sets the override that the next animationFor call with a matching type uses and clears.
     */
    public void setPendingAnimation(AnimationState state) {
        pendingAnimation = state;
    }

    /**
     * Collects resource ids per transition in its own Bundle, under each Transition's
     * animationName, for later merging into a fragment's arguments.
     */
    public static class FragmentArgsBuilder {

        public Bundle args;

        public FragmentArgsBuilder() {
            args = new Bundle();
        }

        public FragmentArgsBuilder putResId(Transition type, int resId) {
            args.putInt(type.getAnimationName(), resId);
            return this;
        }

        /**
         * Existing arguments keep their other keys, while keys present in both are overwritten by
         * the builder's values; a fragment with no arguments receives the builder's Bundle.
         */
        public BaseAnimatedFragment applyTo(BaseAnimatedFragment fragment) {

            Bundle b = fragment.getArguments();
            if (b != null) {
                b.putAll(args);
            } else {
                fragment.setArguments(args);
            }

            return fragment;
        }
    }
}
