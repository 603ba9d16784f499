/*
 * Abstract binding for a mandatory product row with a single name text view. It pairs a
 * MandatoryProductSpecifierItem with a MandatoryProductViewHolder presenter through subclass
 * setters.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.MandatoryProductViewHolder;
import fi.valrano.app.purchase.products.MandatoryProductSpecifierItem;

public abstract class ProductItemBinding extends ViewDataBinding {

    public final TextView nameText;

    /**
     * Both fields start null, and no getters are declared for them here.
     */
    public MandatoryProductSpecifierItem mProduct;
    public MandatoryProductViewHolder mPresenter;

    public ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setProduct(MandatoryProductSpecifierItem product);

    public abstract void setPresenter(MandatoryProductViewHolder presenter);
}
