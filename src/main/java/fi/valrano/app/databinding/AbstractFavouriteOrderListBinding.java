/*
 * Declares the binding base for a layout built around one RecyclerView, which a subclass
 * constructor passes up. The subclass implements the abstract handler and view-model setters,
 * alongside two public nullable fields of the same types.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.screens.FavouriteOrderListFragment;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListViewModel;

public abstract class AbstractFavouriteOrderListBinding extends ViewDataBinding {

  public final RecyclerView list;

  public AbstractFavouriteOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setHandler(@Nullable FavouriteOrderListFragment handler);

  public abstract void setViewModel(@Nullable FavouriteOrderListViewModel vm);

  @Nullable
  public FavouriteOrderListViewModel viewModel;

  @Nullable
  public FavouriteOrderListFragment handler;

}
