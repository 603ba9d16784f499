/*
 * Abstract base for the busy-indication binding. It holds two frame views, a view model and a flag
 * holder, and leaves it to subclasses how setViewModel and setState store these values and
 * schedule a rebind.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.analytics6.FlagHolder;
import fi.valrano.app.ui.viewmodel.BusyIndicationViewModel;

public abstract class BusyIndicationBinding extends ViewDataBinding {

    public final FrameLayout containerFrame;

    public final FrameLayout overlayFrame;

    /**
     * Assigned by the subclass setters and null until one of them is called.
     */
    public BusyIndicationViewModel mViewModel;
    public FlagHolder mState;

    public BusyIndicationBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            FrameLayout containerFrame, FrameLayout overlayFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFrame = containerFrame;
        this.overlayFrame = overlayFrame;
    }

    public abstract void setViewModel(BusyIndicationViewModel viewModel);

    public abstract void setState(FlagHolder state);
}
