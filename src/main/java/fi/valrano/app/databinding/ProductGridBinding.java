/*
 * Abstract binding base for a layout with two grids, a close button, a container and title and
 * subtitle views. It declares three variables: a SessionViewModel, a SettingsFragment stored under
 * the name viewModel, and a title string. Subclasses implement the setters, and the getters here
 * only return the stored fields.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import fi.valrano.app.settings2.SettingsFragment;
import fi.valrano.app.session.SessionViewModel;

public abstract class ProductGridBinding extends ViewDataBinding {

    public final GridLayout gridTop;

    public final GridLayout gridBottom;

    public final ImageButton closeButton;

    public final LinearLayout container;

    public final TextView titleView;

    public final TextView subtitleView;

    public SessionViewModel item;

    /**
     * Typed as SettingsFragment despite its name.
     */
    public SettingsFragment viewModel;

    public String title;

    public ProductGridBinding(Object _bindingComponent, View _root, int _localFieldCount, GridLayout gridTop,
            GridLayout gridBottom, ImageButton closeButton, LinearLayout container, TextView titleView,
            TextView subtitleView) {
        super( _bindingComponent, _root, _localFieldCount);
        this.gridTop = gridTop;
        this.gridBottom = gridBottom;
        this.closeButton = closeButton;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(SessionViewModel item);

    /**
     * Returns the field as stored, which may be null before any set.
     */
    public SessionViewModel getItem() {
        return item;
    }

    public abstract void setViewModel(SettingsFragment viewModel);

    public SettingsFragment getViewModel() {
        return viewModel;
    }

    public abstract void setTitle(String title);

    public String getTitle() {
        return title;
    }

}
