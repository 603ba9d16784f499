/*
 * Abstract binding for a message placeholder layout with no referenced views and one nullable
 * MessageAsyncPlaceholderViewModel variable.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageAsyncPlaceholderViewModel;

public abstract class MessagePlaceholderBinding extends ViewDataBinding {

    // variables
    @androidx.annotation.Nullable
    public MessageAsyncPlaceholderViewModel mViewModel;

    public MessagePlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    /**
     * Reads the mViewModel field directly, so the result is null until something assigns that
     * field.
     */
    public MessageAsyncPlaceholderViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable MessageAsyncPlaceholderViewModel viewModel) ;

}
