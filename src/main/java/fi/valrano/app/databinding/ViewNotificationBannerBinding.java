/*
 * Binds a notification banner to an ObservableState and a DialogActionListener. The state's seven
 * observables, registered in slots 0 to 6 to match the count given to the base class, supply the
 * banner's visibility, texts, drawables and close button visibility, so a change to any of them
 * rebinds the banner. The listener is wired so that a tap on the banner calls onConfirm and the
 * close button calls onCancel. Both typed setters store their value and request a rebind;
 * setVariable refuses every id.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;

/**
 * The binding the mapper builds for view_notification_banner: the banner manager's state (title, subtitle, the two
 * icon slots, background, shown and dismissable flags) and its listener (a tap confirms, the close button cancels).
 */
public class ViewNotificationBannerBinding extends ImageButtonRowBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The close button, icon and arrow fill slots 1 to 3, which are handed to the base class.
        // The root, title and subtitle take slots 0, 4 and 5 here, which is why the array has six
        // slots.
        sViewsWithIds.put(R.id.notification_banner_close_button, 1);
        sViewsWithIds.put(R.id.notification_banner_icon_view, 2);
        sViewsWithIds.put(R.id.notification_banner_arrow_view, 3);
    }

    public final View rootView;
    public final TextView titleText;
    public final TextView subtitleText;

    public ViewNotificationBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewNotificationBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7, (ImageButton) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3]);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSelectedOption(ObservableState SelectedOption) {
        this.mSelectedOption = SelectedOption;
        requestRebind();
    }

    @Override
    public void setDetailItem(DialogActionListener DetailItem) {
        this.mDetailItem = DetailItem;
        requestRebind();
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
        return true;
    }

    @Override
    protected void executeBindings() {
        ObservableState state = mSelectedOption;
        DialogActionListener listener = mDetailItem;
        if (state != null) {
            // Each field is watched in its own slot. The slot number only selects the observer,
            // and the code below decides which view a field drives.
            updateRegistration(0, state.loading);
            updateRegistration(1, state.error);
            updateRegistration(2, state.checked);
            updateRegistration(3, state.enabled);
            updateRegistration(4, state.selectedIndex);
            updateRegistration(5, state.visible);
            updateRegistration(6, state.position);
        }
        // The banner is shown only while state.checked is true; a null state hides it with GONE,
        // so it takes no space.
        rootView.setVisibility(state != null && state.checked.get() ? View.VISIBLE : View.GONE);
        // The title and subtitle are cast from the values of loading and error, and the icon,
        // arrow and background below from the values of selectedIndex, visible and enabled; a
        // value of another type throws ClassCastException during binding.
        titleText.setText(state != null ? (CharSequence) state.loading.get() : null);
        subtitleText.setText(state != null ? (CharSequence) state.error.get() : null);
        iconView.setImageDrawable(state != null ? (Drawable) state.selectedIndex.get() : null);
        arrowView.setImageDrawable(state != null ? (Drawable) state.visible.get() : null);
        rootView.setBackground(state != null ? (Drawable) state.enabled.get() : null);
        // The close button follows state.position, so a banner that cannot be dismissed hides it.
        closeButton.setVisibility(state != null && state.position.get() ? View.VISIBLE : View.GONE);
        // The lambdas capture the listener read at the start of this pass, so a listener set later
        // takes effect only after the rebind it requests.
        rootView.setOnClickListener(listener == null ? null : v -> listener.onConfirm());
        closeButton.setOnClickListener(listener == null ? null : v -> listener.onCancel());
    }
}
