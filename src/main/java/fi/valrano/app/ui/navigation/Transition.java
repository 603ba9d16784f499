package fi.valrano.app.ui.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ViewIdentifier;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.util2.ParcelBundles;

/**
 * This is a base class intended to hold the target view type only.
 * Subclasses may have other properties like default parameters of the
 * target view.
 * <p/>
 * Subclasses may also supply the layer the target view is shown on,
 * which is interpreted by the navigator, and the
 * {@link fi.valrano.app.screens.BaseAnimatedFragment.Transition}
 * animations used.
 * </p>
 */
public class Transition {

    /**
     * The navigator resolves PREVIOUS to CONTENT or OVERLAY, so PREVIOUS never names a container
     * itself.
     */
    public enum Layer {
        CONTENT,
        OVERLAY,
        PREVIOUS; // this is either CONTENT or OVERLAY whichever is active (the previous)

        Layer() {
        }

        public static Layer[] allLayers() {
            return new Layer[] {CONTENT, OVERLAY, Layer.PREVIOUS};
        }
    }

    /**
     * Null unless given, and written to a bundle only when non-null.
     */
    public final String transitionId;

    /**
     * Returns a new builder with the slide animations on each call. Subclasses change animations
     * by overriding getAnimations.
     */
    static public BaseAnimatedFragment.FragmentArgsBuilder getAllValues() {
        return new BaseAnimatedFragment.FragmentArgsBuilder()
                .putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_right)
                .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left)
                .putResId(BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left)
                .putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_right);
    }
    /**
     * Every subclass needs a public constructor taking a BundleReader. Any failure, including a
     * missing constructor, becomes an IllegalArgumentException carrying the cause.
     */
    static public Transition instantiate(Class transitionClass, BundleReader bundleReader) {
        try {
            return (Transition) transitionClass
                        .getConstructor(BundleReader.class)
                        .newInstance(bundleReader);
        } catch (Exception e) {
            throw new IllegalArgumentException("Transition unwrapping failed.", e);
        }
    }

    static public Transition fromBundle(Bundle bundle) {
        return instantiate(
                ParcelBundles.getClassValue(bundle, "_t_inner_class", Transition.class),
                new BundleReader(bundle)
        );
    }

    /**
     * The class name is written after saveToBundle, so a subclass value under the same key would
     * be overwritten. fromBundle needs it to rebuild the concrete subclass.
     */
    static public Bundle toBundle(Transition transition) {
        Bundle bundle = new Bundle();
        transition.saveToBundle(bundle);
        ParcelBundles.putClassName(bundle, "_t_inner_class", transition.getClass());
        return bundle;
    }

    static final private String KEY_TRANSITION_TARGET_VIEW = "KEY_TRANSITION_TARGET_VIEW";
    static final private String KEY_TRANSITION_ID = "KEY_TRANSITION_ID";

    public final Enum viewType;

    public Transition(Enum viewType) {
        this.viewType = viewType;
        this.transitionId = null;
    }

    /**
     * Retrieved from the bundle
     */
    public Transition(Enum viewType, BundleReader bundle) {
        // A bundle without a transition id restores with a null id.
        this(viewType, bundle.getRawBundle().getString(KEY_TRANSITION_ID));
        // ViewIdentifier view types are rejected when restoring from a bundle.
        if (viewType instanceof ViewIdentifier) {
            throw new IllegalArgumentException("Constructing Transition of invalid type of view " + viewType);
        }
        validateViewType(bundle);
    }

    public void apply(FragmentTransaction fragmentTransaction, int containerId, BaseAnimatedFragment fragment) {
        // Arguments are written before the fragment is placed in the transaction.
        attachToFragment(fragment);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        BaseAnimatedFragment.FragmentArgsBuilder fragmentArgsBuilder = getAnimations();
        fragmentTransaction.replace(containerId, fragmentArgsBuilder.applyTo(fragment));
    }

    public Transition(Enum viewType, String transitionId) {
        this.viewType = viewType;
        this.transitionId = transitionId;
    }

    public BaseAnimatedFragment.FragmentArgsBuilder getAnimations() {
        return getAllValues();
    }

    public Layer getDescription() {
        return Layer.CONTENT;
    }

    public final Enum getViewType() {
        return viewType;
    }

    public String getTransitionId() {
        return transitionId;
    }

    /**
     * Checks that the bundle was written for this transition's view type.
     * @param bundleReader bundle to validate view type against
     */
    public final void validateViewType(BundleReader bundleReader) {
        // A stored name that is not a constant of the view type's enum class raises
        // IllegalArgumentException.
        Enum viewType;
        try {
            //noinspection unchecked
            viewType = Enum.valueOf(getViewType().getClass(),
                    bundleReader.getRawBundle().getString(KEY_TRANSITION_TARGET_VIEW, ""));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // Also rejects a bundle written for a different view type of the same enum.
        if (!getViewType().equals(viewType)) {
            throw new IllegalArgumentException("Wrong transition type " + viewType + " expected " + getViewType());
        }
    }

    /**
     * Adds properties necessary for the transition to resume
     * (animation, etc.) correctly.
     */
    public void saveToBundle(Bundle bundle) {
        // Stored by name(), so renaming an enum constant breaks restoring saved bundles.
        bundle.putString(KEY_TRANSITION_TARGET_VIEW, getViewType().name());
        if (transitionId != null) {
            bundle.putString(KEY_TRANSITION_ID, transitionId);
        }
    }

    /**
     * Adds transition properties to fragment
     */
    public void attachToFragment(Fragment fragment) {
        // save transition into fragment
        Bundle fragmentArguments = fragment.getArguments();
        // Existing arguments are kept and extended. Keys set by the fragment's creator survive
        // unless they collide with transition keys.
        if (fragmentArguments == null) {
            fragmentArguments = new Bundle();
        }
        saveToBundle(fragmentArguments);
        fragment.setArguments(fragmentArguments);
    }

    @Override
    public String toString() {
        return viewType.toString();
    }
}
