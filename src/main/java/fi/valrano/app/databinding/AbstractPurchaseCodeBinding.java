/*
 * Base binding holding an image view and a container layout passed in by the subclass constructor.
 * The handler and viewModel variables are plain public fields with no setters declared. Nothing
 * here records a change or schedules a rebind when they are assigned.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;

public abstract class AbstractPurchaseCodeBinding extends ViewDataBinding {

    // fields
    public final ImageView imageView;
    public final LinearLayout container;

    // variables
    public PurchaseCodeBaseFragment handler;
    public PurchaseCodeViewModel viewModel;

    public AbstractPurchaseCodeBinding(Object bindingComponent, View root,
                                          int localFieldCount,
                                          ImageView imageView,
                                          LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
    }

}
