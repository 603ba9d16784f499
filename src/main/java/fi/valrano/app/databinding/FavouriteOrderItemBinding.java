/*
 * Declares a list-item binding type holding one name text view and two bindable variables, a list
 * item view model and a listener. Only the listener has an abstract setter here. A subclass
 * constructor passes in the name view, which is stored unchanged.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.FavouriteOrderListener;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListItemViewModel;

public abstract class FavouriteOrderItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @Bindable
    public FavouriteOrderListItemViewModel mFavouriteOrderItemViewModel;
    @Bindable
    public FavouriteOrderListener mFavouriteOrderItem;

    public FavouriteOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }
    public abstract void setFavouriteOrderItem(@Nullable FavouriteOrderListener favouriteOrderItem);
}
