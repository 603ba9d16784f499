/*
 * Binds a product row for ordering. A FavouriteOrderViewModel's observables fill the title,
 * summary, availability text and an allowed-to-order note, drive the enabled and checked state of
 * a checkbox, and decide when the note is shown; a FavouriteOrderHolder receives clicks on the row
 * and on the action container. An included image binding gets the same model and is invalidated,
 * checked for pending work and executed together with this one. Setters and observable callbacks
 * only set bits in dirtyFlags and request a rebind; executeBindings takes and clears them and
 * touches just the views whose inputs changed. Bits 0x1 to 0x80 mark observable slots 0 to 7,
 * 0x100 a new model, 0x200 a new holder and 0x400 a full refresh.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.valrano.app.buildorder2.FavouriteOrderHolder;
import fi.valrano.app.buildorder2.ProductSelectionViewModel;
import fi.valrano.app.purchase.products.FavouriteOrderViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

public class ProductItemBinding2 extends PurchaseProductBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots in total; the root in slot 0 includes the include_orderable_image
        // layout, whose binding lands in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"include_orderable_image"}
                , new int[]{7}
                , new int[]{fi.valrano.app.R.layout.include_orderable_image});
        sViewsWithIds = null;
    }

    // views+layouts+bindings
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AutoHideableTextView descriptionView;

    /**
     * Both listeners are created lazily in executeBindings and then reused for every later holder,
     * so a rebind does not allocate new ones.
     */
    public ProductSecondaryClickListener secondaryClickListener;
    public ProductPrimaryClickListener primaryClickListener;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x400;
     * every method here reads and writes it under this binding's monitor.
     */
    public long dirtyFlags = -1;

    public ProductItemBinding2(@NonNull final DataBindingComponent bindingComponent,
                               @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                8, sIncludes, sViewsWithIds));
    }

    public ProductItemBinding2(DataBindingComponent bindingComponent,
                               @NonNull View root,
                               @NonNull Object[] bindings) {
        // 8 is the number of observable slots, matching local ids 0 to 7 in onFieldChange, where
        // slot 4 is the included image binding.
        super(bindingComponent, root, 8
                , (CheckBox) bindings[5]
                , (LinearLayout) bindings[4]
                , (ImageBinding) bindings[7]
                , (AutoHideableTextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        selectCheckBox.setTag(null);
        actionContainer.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(includedImage);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        descriptionView = (AutoHideableTextView) bindings[6];
        descriptionView.setTag(null);
        availabilityText.setTag(null);
        titleText.setTag(null);
        allowedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding has dirty bits or the included image binding has its
        // own.
        return includedImage.hasPendingBindings();
    }

    @Override
    public void setProductOption(@Nullable final FavouriteOrderHolder productOption) {
        // Bit 0x200 appears only in the listener masks 0x701 and 0x600, so a new holder re-reads
        // no text or state; 26 is the id setVariable routes here.
        this.mProductOption = productOption;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setPurchaseProductModel(
            @Nullable final FavouriteOrderViewModel PurchaseProductModel) {
        // Bit 0x100 is in every model-dependent mask, so a new model re-reads and re-registers all
        // observables and is passed on to the included image.
        this.mPurchaseProductModel = PurchaseProductModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    private boolean onChangeProductEnabled(final androidx.databinding.ObservableBoolean productEnabled, final int fieldId) {
        // Only whole-value changes count; other property ids return false. The seven handlers
        // below apply the same rule to bits 0x2 through 0x80.
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductVisible(final androidx.databinding.ObservableBoolean productVisible, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductSelected(final androidx.databinding.ObservableBoolean productSelected, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductNote(final androidx.databinding.ObservableField productNote, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedImage(final ImageBinding includedImage, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductCategory(final androidx.databinding.ObservableField productCategory, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductTitle(final androidx.databinding.ObservableField productTitle, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductPrice(final androidx.databinding.ObservableField productPrice, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is in every mask executeBindings tests; the included image is invalidated as
            // well so both refresh together.
            dirtyFlags = 0x400L;
        }
        includedImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings: 0 selectable, 1
        // allowed-to-order, 2 busy state, 3 allowed-to-order text, 4 included image, 5 name, 6
        // availability text, 7 summary.
        switch (localFieldId) {
            case 0:
                return onChangeProductEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeProductVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeProductSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeProductNote((androidx.databinding.ObservableField) object, fieldId);
            case 4:
                return onChangeIncludedImage((ImageBinding) object, fieldId);
            case 5:
                return onChangeProductCategory((androidx.databinding.ObservableField) object, fieldId);
            case 6:
                return onChangeProductTitle((androidx.databinding.ObservableField) object, fieldId);
            case 7:
                return onChangeProductPrice((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so changes made during the pass set new
            // bits and schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        FavouriteOrderViewModel productModel = mPurchaseProductModel;
        FavouriteOrderHolder productOption = this.mProductOption;
        String selectionText = null;
        boolean enabled = false;
        boolean selected = false;
        String note = null;
        boolean noteIsEmpty = false;
        String title = null;
        String description = null;

        // The block is skipped only when nothing but the included image bit 0x10 changed, which
        // the child binding handles itself.
        if ((0x7efL & dirtyFlags) != 0) {
            // 0x540: availability text (slot 6), a new model or a full refresh. The text sits one
            // level down on the availability state, and a null at either level leaves it null.
            if ((0x540L & dirtyFlags) != 0) {
                ProductSelectionViewModel productSelectionViewModel = null;
                if (productModel != null) {
                    productSelectionViewModel = productModel.getAvailabilityState();
                }

                ObservableField productSelectionText = null;
                if (productSelectionViewModel != null) {
                    productSelectionText = productSelectionViewModel.getText();
                }

                updateRegistration(6, productSelectionText);

                if (productSelectionText != null) {
                    selectionText = (String) productSelectionText.get();
                }
            }

            // 0x701 includes the holder bit because enabled is passed to setOnClick together with
            // the primary listener below, so a new holder needs the current enabled value too.
            if ((0x701L & dirtyFlags) != 0) {
                ObservableBoolean productEnabled = null;
                if (productModel != null) {
                    productEnabled = productModel.getSelectable();
                }

                updateRegistration(0, productEnabled);

                if (productEnabled != null) {
                    enabled = productEnabled.get();
                }
            }

            if ((0x504L & dirtyFlags) != 0) {
                ObservableBoolean productSelected = null;
                if (productModel != null) {
                    // The checkbox's checked state follows getBusyState.
                    productSelected = productModel.getBusyState();
                }
                updateRegistration(2, productSelected);

                if (productSelected != null) {
                    selected = productSelected.get();
                }
            }

            // 0x50a: note text (slot 3), allowed-to-order (slot 1), a new model or a full refresh;
            // slot 1 is included because the visibility decision below needs noteIsEmpty whenever
            // allowed-to-order changes.
            if ((0x50aL & dirtyFlags) != 0) {
                ObservableField productNote = null;
                if (productModel != null) {
                    productNote = productModel.getAllowedToOrderText();
                }
                updateRegistration(3, productNote);

                if (productNote != null) {
                    note = (String) productNote.get();
                }
                // Null and empty notes both count as empty.
                noteIsEmpty = TextUtils.isEmpty(note);

                if ((0x50aL & dirtyFlags) != 0) {
                    // Only a non-empty note (0x2000) leads to reading and registering
                    // getAllowedToOrder below.
                    if (noteIsEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }

            // 0x520: the name observable in slot 5, shown in titleText.
            if ((0x520L & dirtyFlags) != 0) {
                ObservableField productName = null;
                if (productModel != null) {
                    productName = productModel.getName();
                }
                updateRegistration(5, productName);

                if (productName != null) {
                    title = (String) productName.get();
                }
            }

            // 0x580: the summary in slot 7, shown in descriptionView.
            if ((0x580L & dirtyFlags) != 0) {
                ObservableField productDescription = null;
                if (productModel != null) {
                    productDescription = productModel.getSummary();
                }
                updateRegistration(7, productDescription);

                if (productDescription != null) {
                    description = (String) productDescription.get();
                }
            }
        }

        ProductSecondaryClickListener secondaryListener = null;
        ProductPrimaryClickListener primaryListener = null;

        // Both listeners depend on the option, and the action actionContainer also on enabled, hence
        // 0x701. The rootLayout listener changes only with the option or a full refresh (0x600).
        if ((0x701L & dirtyFlags) != 0) {
            // With no holder, secondaryListener stays null, so rootLayout loses its click listener
            // at the 0x600 step below.
            if ((0x600L & dirtyFlags) != 0 && productOption != null) {
                ProductSecondaryClickListener productSecondaryClickListener = secondaryClickListener;
                if (productSecondaryClickListener == null) {
                    productSecondaryClickListener = new ProductSecondaryClickListener();
                    secondaryClickListener = productSecondaryClickListener;
                }
                secondaryListener = productSecondaryClickListener.bindActions(productOption);
            }

            if (productOption != null) {
                ProductPrimaryClickListener productPrimaryClickListener = primaryClickListener;
                if (productPrimaryClickListener == null) {
                    productPrimaryClickListener = new ProductPrimaryClickListener();
                    primaryClickListener = productPrimaryClickListener;
                }
                // Rebuilt on every 0x701 pass because setOnClick below replaces the listener and
                // the clickable state together and must receive the current listener each time.
                primaryListener = productPrimaryClickListener.bindActions(productOption);
            }
        }

        // Defaults to hidden; only a non-empty note can change it.
        boolean hideNote = true;
        boolean noteHidden = false;
        // Runs only for a non-empty note, so slot 1 is registered with getAllowedToOrder only
        // then; a missing model leaves noteHidden false.
        if ((0x2000L & dirtyFlags) != 0) {
            ObservableBoolean productNoteHidden = null;
            if (productModel != null) {
                productNoteHidden = productModel.getAllowedToOrder();
            }
            updateRegistration(1, productNoteHidden);

            if (productNoteHidden != null) {
                noteHidden = productNoteHidden.get();
            }
        }

        int noteVisibility = 0;
        if ((0x50aL & dirtyFlags) != 0) {
            // an empty note is always hidden
            if (!noteIsEmpty) {
                // Example: a non-empty note with getAllowedToOrder false gives hideNote false and
                // visibility 0; with it true, or with any empty note, the visibility is View.GONE.
                hideNote = noteHidden;
            }

            if ((0x50aL & dirtyFlags) != 0) {
                if (hideNote) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            if (hideNote) {
                noteVisibility = View.GONE;
            }
        }

        // Enabled applies to the checkbox and three texts, and it also feeds the action actionContainer
        // below.
        if ((0x501L & dirtyFlags) != 0) {
            selectCheckBox.setEnabled(enabled);
            descriptionView.setEnabled(enabled);
            titleText.setEnabled(enabled);
            allowedText.setEnabled(enabled);
        }

        if ((0x504L & dirtyFlags) != 0) {
            // 0x504: busy state, a new model or a full refresh.
            CompoundButtonBindingAdapter.setChecked(selectCheckBox, selected);
        }

        if ((0x701L & dirtyFlags) != 0) {
            // ViewBindingAdapter.setOnClick sets the listener and makes the container clickable
            // only when enabled, so taps there are ignored for a non-selectable product.
            ViewBindingAdapter.setOnClick(actionContainer, primaryListener, enabled);
        }

        if ((0x500L & dirtyFlags) != 0) {
            // The included image binding receives the same model whenever it is replaced or on a
            // full refresh.
            includedImage.setModel(productModel);
        }

        if ((0x600L & dirtyFlags) != 0) {
            // May pass null when there is no holder, which clears the row's click listener.
            rootLayout.setOnClickListener(secondaryListener);
        }

        if ((0x580L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(descriptionView, description);
        }

        if ((0x540L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(availabilityText, selectionText);
        }

        if ((0x520L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(titleText, title);
        }

        if ((0x508L & dirtyFlags) != 0) {
            // 0x508 re-sets the text only when the note or the model changed, while the visibility
            // below (0x50a) also reacts to allowed-to-order changes.
            TextViewBindingAdapter.setText(allowedText, note);
        }

        if ((0x50aL & dirtyFlags) != 0) {
            allowedText.setVisibility(noteVisibility);
        }

        // Runs the included image binding's pending work after this binding's own, even when no
        // bit here was set.
        ViewDataBinding.executeBindingsOn(includedImage);
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Ids 30 and 26 match the ids the two setters pass to notifyPropertyChanged; other ids
        // return false.
        if (30 == variableId) {
            setPurchaseProductModel((FavouriteOrderViewModel) variable);
        } else if (26 == variableId) {
            setProductOption((FavouriteOrderHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards row clicks to onFavouriteClick of the bound holder. bindActions stores the holder
     * and returns this, or null for a null holder.
     */
    public static class ProductSecondaryClickListener implements View.OnClickListener {
        public FavouriteOrderHolder actions;

        public ProductSecondaryClickListener bindActions(final FavouriteOrderHolder actions) {
            this.actions = actions;
            return (actions == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            actions.onFavouriteClick(view);
        }
    }

    /**
     * Handles a click on the action actionContainer and forwards it to onUnfavouriteClick of the bound
     * holder.
     */
    public static class ProductPrimaryClickListener implements View.OnClickListener {
        public FavouriteOrderHolder actions;

        public ProductPrimaryClickListener bindActions(final FavouriteOrderHolder actions) {
            this.actions = actions;
            return (actions == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            actions.onUnfavouriteClick(view);
        }
    }
}
