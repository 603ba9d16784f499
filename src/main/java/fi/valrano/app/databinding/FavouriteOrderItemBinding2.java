/*
 * Binds one favourite-order list row: it copies a list item view model's selected flag, name and
 * description into a checkbox and two text views, and routes row and action clicks to a
 * FavouriteOrderListener. Setters and observable callbacks only record work as bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and updates just the
 * views whose inputs changed. Bits 0x1, 0x2 and 0x4 stand for the selected, name and description
 * observables, 0x8 for a new model, 0x10 for a new listener and 0x20 for a full refresh. Clicks
 * read the current model and listener at click time, so neither needs a rebind to take effect.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.screens.FavouriteOrderListener;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListItemViewModel;

public class FavouriteOrderItemBinding2 extends FavouriteOrderItemBinding implements ClickForwarder.ClickListener {

    /**
     * Both are passed as null to mapBindings: this row maps no included layouts and no views
     * looked up by id alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final CheckBox favouriteCheckBox;

    public final View.OnClickListener removeClickListener;
    public final View.OnClickListener selectClickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass runs; every method here reads and writes it under this binding's monitor.
     */
    public long dirtyFlags = -1;

    public FavouriteOrderItemBinding2(@NonNull final DataBindingComponent bindingComponent,
                                      @NonNull final View root) {
        // Five slots: indices 0 to 4 hold the root layout, title, the subtitle text that becomes
        // nameText, the action text and the checkbox, as the other constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5, sIncludes, sViewsWithIds));
    }

    public FavouriteOrderItemBinding2(DataBindingComponent bindingComponent,
                                      @NonNull View root,
                                      @NonNull Object[] bindings) {
        // 3 is the number of observable slots, matching local ids 0 to 2 handled in onFieldChange;
        // bindings[2] is handed to the superclass as nameText.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
        );
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout used to locate this view during mapBindings; the same is done
        // for every bound view below.
        rootLayout.setTag(null);

        titleView = (TextView) bindings[1];
        titleView.setTag(null);

        actionView = (TextView) bindings[3];
        actionView.setTag(null);

        favouriteCheckBox = (CheckBox) bindings[4];
        favouriteCheckBox.setTag(null);

        nameText.setTag(null);
        setRootTag(root);

        // Both forwarders call back onItemClick on this binding, and the ids they are built with
        // (2 here, 1 below) are the values onItemClick branches on.
        removeClickListener = new ClickForwarder(this, 2);
        selectClickListener = new ClickForwarder(this, 1);

        // Sets the full-refresh bit so the first executeBindings attaches the click listeners and
        // fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores the model, marks bit 0x8 and asks for a rebind; the next pass re-reads all three
     * observables from the new model and moves the registrations to them. Id 30 is the one
     * setVariable routes to this setter.
     */
    public void setModel(FavouriteOrderListItemViewModel model) {
        this.mFavouriteOrderItemViewModel = model;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    private boolean onChangeModelSelected(androidx.databinding.ObservableBoolean modelSelected, int fieldId) {
        // Only a whole-value change (BR._all) marks the selected bit; any other property id
        // returns false and leaves dirtyFlags alone. The title and subtitle handlers below follow
        // the same rule for bits 0x2 and 0x4.
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitle(androidx.databinding.ObservableField modelTitle, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtitle(androidx.databinding.ObservableField modelSubtitle, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 is in every mask executeBindings tests, so on its own
            // it forces every view and both listeners to refresh.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for selected,
        // 1 for name, 2 for description; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeModelSubtitle((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        // Position 1 comes from selectClickListener on the root layout and reports the model id as
        // selected; nothing happens unless both model and listener are set.
        if (position == 1) {
            FavouriteOrderListItemViewModel viewModel = mFavouriteOrderItemViewModel;
            FavouriteOrderListener callback = mFavouriteOrderItem;
            if (callback != null && viewModel != null)
                callback.onItemSelected(viewModel.getId());
            return;
        }
        // Position 2 comes from removeClickListener on actionView and reports the model id as
        // toggled with true; any other position is ignored.
        if (position == 2) {
            FavouriteOrderListItemViewModel viewModel = mFavouriteOrderItemViewModel;
            FavouriteOrderListener callback = mFavouriteOrderItem;
            if (callback != null && viewModel != null)
                callback.onItemToggled(viewModel.getId(), true);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String titleValue = null;
        String subtitleValue = null;
        boolean modelSelectedGet = false;
        int nameTextRootIsEmpty = 0;

        FavouriteOrderListItemViewModel viewModel = mFavouriteOrderItemViewModel;

        // 0x2f is every bit except the listener bit 0x10, so a new listener alone updates no view.
        // Example: a name change sets only 0x2; 0x2 & 0x29 and 0x2 & 0x2c are both 0, so only the
        // title block runs and only titleView is updated.
        if ((dirtyFlags & 0x2fL) != 0) {
            // observable selected
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableBoolean selected = null;
                if (viewModel != null) {
                    selected = viewModel.isSelected();
                }
                // Moves slot 0 to the model's current ObservableBoolean so its later changes reach
                // onFieldChange case 0; with no model the checkbox is set unchecked.
                updateRegistration(0, selected);

                if (selected != null) {
                    modelSelectedGet = selected.get();
                }
            }

            // observable title
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField title = null;
                if (viewModel != null) {
                    title = viewModel.getName();
                }
                updateRegistration(1, title);

                if (title != null) {
                    titleValue = (String) title.get();
                }
            }

            // observable subtitle
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField subtitle = null;
                if (viewModel != null) {
                    subtitle = viewModel.getDescription();
                }
                updateRegistration(2, subtitle);

                if (subtitle != null) {
                    subtitleValue = (String) subtitle.get();
                }
                // TextUtils.isEmpty treats null and an empty string alike, so a missing model, a
                // missing field or an empty description all hide nameText.
                boolean isEmpty = TextUtils.isEmpty(subtitleValue);

                if ((dirtyFlags & 0x2cL) != 0) {
                    if (isEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                if (isEmpty) {
                    // 8 is View.GONE; the default 0 is View.VISIBLE, so a non-empty description
                    // shows nameText again.
                    nameTextRootIsEmpty = 8;
                }
            }
        }

        // update listeners
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on a full refresh, because the forwarders never change
            // and read the model and listener at click time.
            rootLayout.setOnClickListener(selectClickListener);
            actionView.setOnClickListener(removeClickListener);
        }

        // do updates
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(titleView, titleValue);
        }

        if ((dirtyFlags & 0x29L) != 0) {
            CompoundButtonBindingAdapter.setChecked(favouriteCheckBox, modelSelectedGet);
        }

        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(nameText, subtitleValue);
            nameText.setVisibility(nameTextRootIsEmpty);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 30 and 26 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable does not belong to this layout.
        if (30 == variableId) {
            setModel((FavouriteOrderListItemViewModel) variable);
        } else if (26 == variableId) {
            setFavouriteOrderItem((FavouriteOrderListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFavouriteOrderItem(@Nullable FavouriteOrderListener favouriteOrderItem) {
        this.mFavouriteOrderItem = favouriteOrderItem;
        synchronized (this) {
            // Bit 0x10 is in no mask executeBindings tests, so no view changes; onItemClick simply
            // uses the new listener on the next click.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
}
