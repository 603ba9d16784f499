package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.settings2.LanguageSelectionFragment;

/**
 * The recyclerView constructor argument is stored as recyclerView. The model variable is a
 * LanguageSelectionFragment and may be null.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    // variables
    @androidx.annotation.Nullable
    public LanguageSelectionFragment model;

    public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.recyclerView = recyclerView;
    }

    public abstract void setModel(@androidx.annotation.Nullable LanguageSelectionFragment model) ;

    public LanguageSelectionFragment getModel() {
        return model;
    }

}
