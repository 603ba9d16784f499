/*
 * Binds a layout holding a container, an action button and a recycler list to a
 * LanguageSelectionFragment model. Construction maps the views, creates a click listener and marks
 * the binding dirty. The next pass attaches that listener to the button. A button click reads the
 * current model and calls applyLanguageAndRestart() on it, and does nothing while the model is
 * null, so the model is read at click time rather than during a binding pass.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.settings2.LanguageSelectionFragment;

public class ActionButtonBinding2 extends RecyclerListBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // There are no included layouts; the list id maps to slot 2 of the bindings array, which
        // the constructor casts to RecyclerView.
        viewsWithIds.put(fi.valrano.app.R.id.list, 2);
    }
    // one bit per variable; set bits are rebound in executeBindings()
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout container;
    public final Button actionButton;
    // listeners
    public final View.OnClickListener clickListener;

    public ActionButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has three slots: 0 is the container, 1 the action button and 2 the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ActionButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are passed, which matches onFieldChange() reporting no change for
        // any field.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        
        setRootTag(root);
        // Assigned before invalidateAll() sets bit 0x2, so the field already holds the listener when a pass
        // attaches it.
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is left set, and it is the one bit executeBindings() tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 25 is accepted, and its value must be a LanguageSelectionFragment or
        // the cast throws; any other id returns false.
        boolean variableSet = true;
        if (25 == variableId) {
            setModel((LanguageSelectionFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(LanguageSelectionFragment model) {
        this.model = model;
        synchronized(this) {
            // Bit 0x1 is recorded, but executeBindings() acts only on 0x2, so a new model changes
            // no view; onItemClick() sees it on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets a fresh bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // model
        LanguageSelectionFragment model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // A null model, for example before setModel() has run, makes the click a no-op.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.applyLanguageAndRestart();
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): all
    flag mapping end*/
}
