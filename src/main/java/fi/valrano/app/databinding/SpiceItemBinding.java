/*
 * Abstract binding with no view fields and a single nullable spice variable, declared as a public
 * field with no setter.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.spices.SpiceItem;

public abstract class SpiceItemBinding extends ViewDataBinding {

    @Nullable
    public SpiceItem spice;


	public SpiceItemBinding(Object bindingComponent
            , View root
            , int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
