/*
 * Focus listener that calls onFocusLost only when a view loses focus and ignores gains; attachTo
 * installs it on a view and returns it for chaining.
 */
package fi.valrano.app.util2;

import android.view.View;

public abstract class OnFocusLostListener implements View.OnFocusChangeListener
{
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
            onFocusLost();
    }

    public OnFocusLostListener attachTo(View view)
    {
        // Replaces any focus listener the view already had.
        view.setOnFocusChangeListener(this);
        return this;
    }

    public abstract void onFocusLost();
}
