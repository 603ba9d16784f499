/*
 * Abstract binding with no view fields of its own, only a view model field that stays null until
 * it is assigned.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.FavouriteOrderListDummyViewModel;

public abstract class FavouriteOrderListBinding extends ViewDataBinding {

    public FavouriteOrderListDummyViewModel mViewModel;

    public FavouriteOrderListBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
