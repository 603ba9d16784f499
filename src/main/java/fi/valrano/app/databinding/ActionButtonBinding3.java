/*
 * Binds a single Button's click handling to a LinkViewHolder held as the linkAction variable.
 * setVariable sends variable ids 30 and 26 to setLinkTarget and setLinkAction. setLinkAction
 * stores the holder, sets bit 0x2 in dirtyFlags and requests a rebind. executeBindings later takes
 * those bits and attaches a reusable ItemClickListener that forwards clicks to the holder.
 * invalidateAll sets bit 0x4 so that the first pass always runs the listener step, and dirtyFlags
 * is read and written only under the instance lock.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActionButtonBinding3 extends ViewLinkButtonBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.Button actionButton;
    // listeners
    public ItemClickListener itemListener;
    /**
     * Starts with every bit set, but the invalidateAll call in the constructor replaces it with
     * 0x4 before any binding pass runs.
     */
    public long dirtyFlags = -1L;
    public ActionButtonBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of one slot from the root, and slot 0 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ActionButtonBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.actionButton = (android.widget.Button) bindings[0];
        this.actionButton.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty and schedules the first executeBindings, so the button
        // gets its listener step even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x4 that invalidateAll leaves.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids this binding does not own return false, so the caller can tell that the variable was
        // not taken.
        if (30 == variableId) {
            setLinkTarget((fi.valrano.app.items.LinkItem) variable);
        }
        else if (26 == variableId) {
            setLinkAction((fi.valrano.app.items.LinkViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLinkAction(fi.valrano.app.items.LinkViewHolder LinkAction) {
        this.linkAction = LinkAction;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setLinkTarget(fi.valrano.app.items.LinkItem LinkTarget) {
        this.linkTarget = LinkTarget;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so every change report is ignored.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the lock, so a setter that runs during this
            // pass sets its bit for the next pass instead of having it lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        fi.valrano.app.items.LinkViewHolder linkAction = this.linkAction;
        fi.valrano.app.databinding.ActionButtonBinding3.ItemClickListener linkActionOnClickAndroidViewViewOnClickListener = null;

        // 0x6 combines 0x2 from setLinkAction with 0x4 from invalidateAll, so either one refreshes
        // the listener.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null holder the listener stays null, and setOnClickListener below then
                // removes any earlier handler from the button.
                if (linkAction != null) {
                    // read (linkAction::onClick)
                    linkActionOnClickAndroidViewViewOnClickListener = (((itemListener == null) ? (itemListener = new ItemClickListener()) : itemListener).bind(linkAction));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionButton.setOnClickListener(linkActionOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        public fi.valrano.app.items.LinkViewHolder value;
        /**
         * The one instance is reused across passes, and only its target is re-pointed. Returning
         * null for a null holder lets the caller clear the handler instead of installing one with
         * no target.
         */
        public ItemClickListener bind(fi.valrano.app.items.LinkViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes on the view that was clicked.
            this.value.onClick(arg0); 
        }
    }
}
