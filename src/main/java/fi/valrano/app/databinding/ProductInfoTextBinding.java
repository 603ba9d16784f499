/*
 * Abstract binding for a product info text layout. It holds one string variable and offers static
 * inflate methods that build the binding from the view_product_info_text layout.
 */
package fi.valrano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ProductInfoTextBinding extends ViewDataBinding {

    /**
     * Null until the subclass's setText stores a value; getText returns it unchanged.
     */
    public String mText;

    public ProductInfoTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setText(String text);

    public String getText() {
        return mText;
    }

    public static ProductInfoTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    public static ProductInfoTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        // Casts the ViewDataBinding built by inflateInternal. attachToParent decides whether the
        // inflated root is added to parent.
        return ((ProductInfoTextBinding) ViewDataBinding.inflateInternal(inflater, fi.valrano.app.R.layout.view_product_info_text, parent, attachToParent, component));
    }
}
