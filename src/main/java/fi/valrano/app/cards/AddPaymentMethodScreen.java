/*
 * A navigation transition for the add-payment-method screen that carries a Behaviour and an
 * optional follow-up transition. It is built directly, through createPrevious or createOverlay, or
 * restored from a bundle. saveToBundle writes the keys "apmv_behaviour" and "apmv_next", and the
 * bundle constructor reads those same keys, so the two must change together. getAnimations extends
 * the base animations only for the overlay result case.
 */
package fi.valrano.app.cards;

import android.os.Bundle;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.ui.navigation.LayeredTransition;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.Assert;

public class AddPaymentMethodScreen extends LayeredTransition
{
    public static final ScreenName SCREEN_NAME = ScreenName.ADD_PAYMENT_METHOD;
    public final Behaviour behaviour;
    /**
     * This may be null; a null value is not written to the bundle and is restored as null.
     */
    public final Transition next;

    public AddPaymentMethodScreen(Transition.Layer layer, Behaviour behaviour, Transition next)
    {
        super(SCREEN_NAME, layer);
        this.behaviour = behaviour;
        this.next = next;
    }

    public AddPaymentMethodScreen(BundleReader source)
    {
        super(SCREEN_NAME, source);

        String behaviourName = source.getString("apmv_behaviour");
        Assert.checkMessage(behaviourName != null, "Missing behaviour name");
        // When the name is missing, the check reports it and NATURAL is used if execution
        // continues. A stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        this.behaviour = behaviourName != null ? Behaviour.valueOf(behaviourName) : Behaviour.NATURAL;

        // This mirrors saveToBundle, which writes the key only for a non-null next. An absent key
        // therefore means no follow-up transition.
        this.next = source.contains("apmv_next")
                ? Transition.fromBundle(source.requireBundle("apmv_next"))
                : null;
    }

    @Override
    public BaseAnimatedFragment.FragmentArgsBuilder getAnimations()
    {
        BaseAnimatedFragment.FragmentArgsBuilder result = super.getAnimations();

        // The result overlay slides in from below and out downwards
        if (behaviour == Behaviour.NATURAL_RESULT && getDescription() == Transition.Layer.OVERLAY) {
            result.putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down);
            result.putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down);
        }

        return result;
    }

    @Override
    public void saveToBundle(Bundle target)
    {
        super.saveToBundle(target);
        // The constant is stored by name() so the constructor can restore it with valueOf.
        // Renaming a constant therefore breaks restoring bundles saved before the rename.
        target.putString("apmv_behaviour", behaviour.name());
        if (next != null)
            target.putBundle("apmv_next", Transition.toBundle(next));
    }

    public Behaviour getBehaviour()
    {
        return behaviour;
    }

    public Transition getNext()
    {
        return next;
    }

    /**
     * The PREVIOUS layer with NATURAL and no next transition gets only the base animations.
     */
    public static AddPaymentMethodScreen createPrevious()
    {
        return new AddPaymentMethodScreen(Transition.Layer.PREVIOUS, Behaviour.NATURAL, null);
    }

    public static AddPaymentMethodScreen createOverlay()
    {
        // NATURAL_RESULT on the OVERLAY layer is the combination that gets the slide-from-below
        // animations in getAnimations.
        return new AddPaymentMethodScreen(Transition.Layer.OVERLAY, Behaviour.NATURAL_RESULT, null);
    }

    /**
     * Constants are saved and restored by name.
     */
    public enum Behaviour
    {
        NATURAL,

        NATURAL_RESULT,

        CONTINUE_TO,
    }

}
