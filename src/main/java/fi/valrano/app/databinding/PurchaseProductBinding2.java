/*
 * Abstract binding for a product label row that shows a single TextView. It carries two bindable
 * inputs, a ProductCopyViewModel and a ProductCopyHolder, and each has its own abstract nullable
 * setter.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.ProductCopyHolder;
import fi.valrano.app.purchase.products.ProductCopyViewModel;

public abstract class PurchaseProductBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @Bindable
  public ProductCopyViewModel mProductModel;

  /**
   * The price tag variable is typed ProductCopyHolder rather than a view model and is set
   * separately from mProductModel.
   */
  @Bindable
  public ProductCopyHolder mPriceTagModel;

  public PurchaseProductBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setProductModel(@Nullable ProductCopyViewModel productModel);

  public abstract void setPriceTagModel(@Nullable ProductCopyHolder priceTagModel);
}
