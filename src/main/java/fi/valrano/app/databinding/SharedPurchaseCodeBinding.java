/*
 * Declares the binding type for the view_shared_purchase_code layout. It holds an icon image and a
 * code text, plus four bindable values: an icon drawable and title, subtitle and code strings. A
 * subclass implements the four setters, and callers create instances through the static inflate
 * methods.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SharedPurchaseCodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView codeText;
    @Bindable
    public Drawable mIcon;
    @Bindable
    public java.lang.String mTitle;
    @Bindable
    public java.lang.String mSubtitle;
    @Bindable
    public java.lang.String mCode;

    public SharedPurchaseCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage
        , TextView codeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.codeText = codeText;
    }
    public abstract void setIcon(@Nullable Drawable icon);

    public abstract void setTitle(@Nullable java.lang.String title);

    public abstract void setSubtitle(@Nullable java.lang.String subtitle);

    public abstract void setCode(@Nullable java.lang.String code);

    @NonNull
    public static SharedPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SharedPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the view comes back detached and
        // its root element's layout parameters are not applied; the caller must add it to a
        // parent.
        return (SharedPurchaseCodeBinding) ViewDataBinding.inflateInternal(inflater, fi.valrano.app.R.layout.view_shared_purchase_code, null, false, bindingComponent);
    }
}
