/*
 * Declares the base binding type for the main activity. It holds a drawer layout, a main fragment
 * container and an overlay fragment container, plus two bindable variables: a page flag holder and
 * a busy-indication view model. ActivityMainBinding extends it, passes these three views from
 * slots 3 to 5 of its bindings array, and implements both setters by storing the field, setting a
 * dirty bit and requesting a rebind.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import fi.valrano.app.analytics6.FlagHolder;
import fi.valrano.app.ui.viewmodel.BusyIndicationViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout mainActivityDrawerLayout;
    @NonNull
    public final FrameLayout mainFragmentContainer;
    @NonNull
    public final FrameLayout overlayFragmentContainer;
    @Bindable
    public FlagHolder mPageViewModel;
    @Bindable
    public BusyIndicationViewModel mBusyViewModel;

    public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout mainActivityDrawerLayout
        , FrameLayout mainFragmentContainer
        , FrameLayout overlayFragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainActivityDrawerLayout = mainActivityDrawerLayout;
        this.mainFragmentContainer = mainFragmentContainer;
        this.overlayFragmentContainer = overlayFragmentContainer;
    }
    public abstract void setPageViewModel(@Nullable FlagHolder pageViewModel);

    public abstract void setBusyViewModel(@Nullable BusyIndicationViewModel busyViewModel);
}
