/*
 * Binds a scrolling product category list. It keeps the RecyclerView and a ScrollDrawable
 * indicator, and declares setters for a ProductCategoryListFragment as scroll handler and a
 * BannerViewModel. The constructor stores only the two views, so both variable fields start null.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.parcel.BannerViewModel;
import fi.valrano.app.screens.ProductCategoryListFragment;
import fi.valrano.app.util.ScrollDrawable;

public abstract class ScrollableListBinding2 extends ViewDataBinding {
  public final RecyclerView listView;

  public final ScrollDrawable scrollIndicator;

  public ProductCategoryListFragment mScrollHandler;

  public BannerViewModel mViewModel;

  public ScrollableListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, ScrollDrawable scrollIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.scrollIndicator = scrollIndicator;
  }

  public abstract void setScrollHandler(ProductCategoryListFragment scrollHandler);

  public abstract void setViewModel(BannerViewModel viewModel);
}
