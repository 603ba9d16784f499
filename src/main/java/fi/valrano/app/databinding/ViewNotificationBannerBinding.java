package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;

/**
 * The binding the mapper builds for view_notification_banner: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewNotificationBannerBinding extends ImageButtonRowBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.notification_banner_close_button, 1);
        sViewsWithIds.put(R.id.notification_banner_icon_view, 2);
        sViewsWithIds.put(R.id.notification_banner_arrow_view, 3);
    }

    public ViewNotificationBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewNotificationBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setSelectedOption(ObservableState SelectedOption) {
        this.mSelectedOption = SelectedOption;
    }

    @Override
    public void setDetailItem(DialogActionListener DetailItem) {
        this.mDetailItem = DetailItem;
    }

    @Override
    public boolean hasPendingBindings() {
        // Every pass binds the item afresh.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
