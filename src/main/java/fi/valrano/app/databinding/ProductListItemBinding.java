/*
 * A data-binding base for a product list row with a CheckBox, two LinearLayouts and a name
 * TextView, plus two variables, a ProductSpecifierViewModel and a SpecifierViewHolder. Both
 * variables have abstract setters, and only the product has a getter here. The constructor
 * forwards the binding arguments to ViewDataBinding and stores the four views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.SpecifierViewHolder;
import fi.valrano.app.purchase.products.ProductSpecifierViewModel;

public abstract class ProductListItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;
  public final LinearLayout actionLayout;
  public final LinearLayout selectLayout;
  public final TextView nameText;
  public ProductSpecifierViewModel mProduct;
  public SpecifierViewHolder mCartItem;

  public ProductListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout actionLayout, LinearLayout selectLayout, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.actionLayout = actionLayout;
    this.selectLayout = selectLayout;
    this.nameText = nameText;
  }

  public abstract void setProduct(ProductSpecifierViewModel product);

  /**
   * Returns mProduct directly, so it is null until a value has been stored in that field.
   */
  public ProductSpecifierViewModel getProduct() {
    return mProduct;
  }

  public abstract void setCartItem(SpecifierViewHolder cartItem);
}
