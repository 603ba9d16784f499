/*
 * Abstract data-binding base that adds a public click-listener field to ViewDataBinding and passes
 * its construction arguments straight to the superclass.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickListenerBinding extends ViewDataBinding {

    public View.OnClickListener clickListener;

    public ClickListenerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
