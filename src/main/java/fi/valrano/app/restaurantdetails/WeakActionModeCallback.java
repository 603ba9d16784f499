/*
 * Forwards all four ActionMode.Callback calls to a target held through a WeakReference. With the
 * target collected, the three boolean calls return false, so a mode not yet created is not
 * started, and onDestroyActionMode does nothing.
 */
package fi.valrano.app.restaurantdetails;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

/**
 * Hands action mode calls to a callback it holds weakly, so a started action mode keeps no
 * screen alive. Once the callback is gone, the calls do nothing.
 */
public class WeakActionModeCallback implements ActionMode.Callback
{
    /**
     * The caller must keep the real callback strongly reachable, or it can be collected while the
     * mode is open.
     */
    public final WeakReference<ActionMode.Callback> target;

    public WeakActionModeCallback(ActionMode.Callback target)
    {
        this.target = new WeakReference<>(target);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        // Read once into a local so the target cannot vanish between the null check and the call.
        ActionMode.Callback callback = target.get();
        return callback != null && callback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        ActionMode.Callback callback = target.get();
        return callback != null && callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        ActionMode.Callback callback = target.get();
        return callback != null && callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        ActionMode.Callback callback = target.get();
        if (callback != null)
        {
            callback.onDestroyActionMode(mode);
        }
    }
}
