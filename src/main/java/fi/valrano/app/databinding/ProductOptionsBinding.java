/*
 * Base binding for a product options row: an included price image binding, a container layout and
 * a price text view, bound to an info-bar product item view model and an info-bar listener. Both
 * setters are abstract, and the matching fields are null until assigned.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.infobar.InfoBarProductItemViewModel;

public abstract class ProductOptionsBinding extends ViewDataBinding {

    public InfoBarProductItemViewModel mProductOptions;

    public abstract void setProductOptions(InfoBarProductItemViewModel ProductOptions);

    public InfoBarListener mProduct;

    public abstract void setProduct(InfoBarListener Product);
    public final ImageBinding priceInclude;
    public final LinearLayout container;
    public final TextView priceText;

    public ProductOptionsBinding(Object bindingComponent,
            View root_view, int localFieldCount, ImageBinding priceInclude,
            LinearLayout container, TextView priceText) {
        super(bindingComponent, root_view, localFieldCount);
        this.priceInclude = priceInclude;
        this.container = container;
        this.priceText = priceText;
    }

}
