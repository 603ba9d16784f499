package fi.valrano.app.buildorder;

import android.view.View;

/**
 * The basic interface for view binders.
 */
public interface ViewBinder extends ViewClickListener
{
    /**
     * Binds to the given root view; click callbacks come from ViewClickListener.
     */
    void bindView(View root);

}
