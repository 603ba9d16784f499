/*
 * Binds a counted product selection row. It keeps only a title view and declares setters for a
 * CountItemViewModel and a ProductCountViewHolder handler, which subclasses implement. The
 * constructor stores just the view, so both variable fields start null.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.ProductCountViewHolder;
import fi.valrano.app.purchase.products.CountItemViewModel;

public abstract class ProductSelectionBinding3 extends ViewDataBinding {
  public final TextView titleView;

  public CountItemViewModel mViewModel;

  public ProductCountViewHolder mHandler;

  public ProductSelectionBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setViewModel(CountItemViewModel viewModel);

  public abstract void setHandler(ProductCountViewHolder handler);
}
