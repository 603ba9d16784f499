package fi.valrano.app.coupon;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Controller which has sub controllers.
 */
@SuppressWarnings("unused")
public abstract class CompositeController extends BaseController
{
    /**
     * Each lifecycle call reaches this controller first, then the children in the order they were
     * added.
     */
    public final List<BaseController> childControllers = new ArrayList<>();

    @Override
    public void onStop()
    {
        super.onStop();
        for (BaseController controller : childControllers)
        {
            controller.onStop();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        for (BaseController controller : childControllers)
        {
            controller.onStart();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        for (BaseController controller : childControllers)
        {
            controller.onDestroy();
        }
    }

    /**
     * Lets each child controller fill a new bundle and stores it in the given bundle by child index.
     * @param outState Bundle holding the child bundles
     */
    @Override
    public void saveState(Bundle outState)
    {
        super.saveState(outState);
        for (int index = 0; index < childControllers.size(); ++index)
        {
            final BaseController controller = childControllers.get(index);
            // Key per child index, for example index 2 gives "cc_CHILD_CONTROLLER_AT_INDEX_2". It
            // must match the key built in restoreState.
            final Bundle state = new Bundle();
            controller.saveState(state);

            outState.putBundle(String.format(Locale.ENGLISH, "cc_CHILD_CONTROLLER_AT_INDEX_%d", index), state);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        for (BaseController controller : childControllers)
        {
            controller.onResume();
        }
    }

    /**
     * Hands each child controller its own bundle, read from the given bundle by child index.
     * Children without a stored bundle are skipped.
     */
    @Override
    public void restoreState(Bundle state)
    {
        super.restoreState(state);
        for (int index = 0; index < childControllers.size(); ++index)
        {
            final BaseController controller = childControllers.get(index);

            // Same key format as saveState. Children must stay in the same order, or bundles go to
            // the wrong child.
            final Bundle savedState = state.getBundle(String.format(Locale.ENGLISH, "cc_CHILD_CONTROLLER_AT_INDEX_%d", index));

            if (savedState != null)
            {
                controller.restoreState(savedState);
            }
        }
    }

    /**
     * Add children before the first lifecycle call; a later child misses calls already delivered.
     */
    public void addChild(BaseController child)
    {
        childControllers.add(child);
    }
}
