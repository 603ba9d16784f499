/*
 * Describes navigation to the payment method list screen and carries one flag, selectCardMode. The
 * flag is saved to a Bundle and read back under KEY_SELECT_CARD_MODE_ENABLED. It also switches the
 * screen's enter and pop-exit animations to vertical slides. contentRoute opens the list in the
 * content layer with select mode off, and overlayRoute opens it in the overlay layer with select
 * mode on.
 */
package fi.valrano.app.cards;

import android.os.Bundle;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.ui.navigation.LayeredTransition;
import fi.valrano.app.ui.navigation.Transition;

public class ListPaymentMethodsRoute
    extends LayeredTransition
{
    public static final ScreenName ROUTE = ScreenName.LIST_PAYMENT_METHODS;

    @SuppressWarnings("WeakerAccess")
    public static final String KEY_SELECT_CARD_MODE_ENABLED = "KEY_SELECT_CARD_MODE_ENABLED";

    public final boolean selectCardMode;

    public ListPaymentMethodsRoute()
    {
        // The no-argument form uses the PREVIOUS layer with select mode off.
        this(Transition.Layer.PREVIOUS, false);
    }

    public static ListPaymentMethodsRoute contentRoute()
    {
        return new ListPaymentMethodsRoute(Transition.Layer.CONTENT, false);
    }

    public static ListPaymentMethodsRoute overlayRoute()
    {
        return new ListPaymentMethodsRoute(Transition.Layer.OVERLAY, true);
    }

    /**
     * Rebuilds a saved route, and pairs with saveToBundle, which writes the same key.
     */
    public ListPaymentMethodsRoute(BundleReader reader)
    {
        super(ROUTE, reader);
        selectCardMode = reader.getBoolean(KEY_SELECT_CARD_MODE_ENABLED);
    }

    public ListPaymentMethodsRoute(Transition.Layer layer, boolean selectCardMode)
    {
        super(ROUTE, layer);
        this.selectCardMode = selectCardMode;
    }

    @Override
    public BaseAnimatedFragment.FragmentArgsBuilder getAnimations()
    {
        BaseAnimatedFragment.FragmentArgsBuilder builder = super.getAnimations();
        // Only select mode changes the animations. Otherwise the base builder is returned
        // untouched.
        if (getSelectCardMode())
        {
            // select card targeting is sliding up
            builder.putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down);
            builder.putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down);
        }

        return builder;
    }

    public boolean getSelectCardMode()
    {
        return selectCardMode;
    }

    @Override
    public void saveToBundle(Bundle target)
    {
        super.saveToBundle(target);
        target.putBoolean(KEY_SELECT_CARD_MODE_ENABLED, getSelectCardMode());
    }
}
