package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.settings2.RegionSelectionFragment;

/**
 * Exposes the RecyclerView. item is assigned through setItemModel so the subclass can flag it dirty
 * before the next rebind.
 */
public abstract class AbstractRecyclerBinding2 extends ViewDataBinding {

    // fields
    public final RecyclerView recyclerView;

    // values
    public RegionSelectionFragment item;

    public AbstractRecyclerBinding2(Object bindingComponent, View root,
                                       int localFieldCount,
                                       RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setItemModel(RegionSelectionFragment itemModel);

    public RegionSelectionFragment getItemModel() {
        return item;
    }

}
