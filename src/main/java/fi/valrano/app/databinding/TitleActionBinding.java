/*
 * Shows a title in a container that is hidden when the text is null or empty, and sends taps on
 * the container and the close button to the bound item's refresh. The text and item setters set
 * dirty bits and request a rebind. executeBindings takes a copy of the bits, updates visibility
 * and text when the text changed, and attaches the two click listeners only on a full rebind. Both
 * listeners are ClickForwarders that call back into onItemClick with their own source id.
 */
package fi.valrano.app.databinding;

public class TitleActionBinding extends AbstractTextItemBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    /**
     * Both lookup tables are null because the layout has no includes and no views found only by
     * id. All three views come from slots 0 to 2.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout container;
    public final android.widget.TextView titleText;
    public final android.widget.ImageButton closeButton;
    // listeners
    public final android.view.View.OnClickListener actionListener;
    public final android.view.View.OnClickListener containerListener;
    public long dirtyFlags = -1L;

    public TitleActionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TitleActionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // There are zero observable slots because text and item are plain variables, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[2];
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        this.actionListener = new fi.valrano.app.callback.ClickForwarder(this, 2);
        this.containerListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        // Sets the full-rebind bit, so the first pass applies the text state and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;
        // the container is hidden while there is no text
        int containerSetVisibility = 0;

        // 0x6 means the text changed or a full rebind is due. Example: a null or empty text makes
        // isEmpty true and the container GONE, while the text Menu leaves containerSetVisibility
        // at 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean textEmpty = android.text.TextUtils.isEmpty(text);
            if ((dirtyFlags & 0x6L) != 0) {
                // Records the emptiness result in the local flags as bit 3 or bit 4.
                dirtyFlags |= textEmpty ? 0x10L : 0x8L;
            }
            if (textEmpty) {
                containerSetVisibility = android.view.View.GONE;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.container.setVisibility(containerSetVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
        }
        // The listeners never change, so they are attached only on a full rebind. The item bit 0x1
        // alone updates no view because the item is read at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(this.containerListener);
            this.closeButton.setOnClickListener(this.actionListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // Both sources refresh the item. A null item means the click is ignored.
        switch (sourceId) {
            case 1: {
                if (item != null) {
                    item.refresh();
                }
                break;
            }
            case 2: {
                if (item != null) {
                    item.refresh();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those passed to notifyPropertyChanged by setItem and setText. Any other id
        // returns false.
        if (26 == variableId) {
            setItem((fi.valrano.app.buildorder2.Refreshable) variable);
        } else if (12 == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Both setters follow the same steps: store the value, set the dirty bit under the lock,
     * notify the property change, then request a rebind.
     */
    @Override
    public void setText(java.lang.String Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setItem(fi.valrano.app.buildorder2.Refreshable Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): text
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): text is not empty
        flag 4 (0x10L): text is empty
    flag mapping end*/
}
