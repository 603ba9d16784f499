/*
 * Keeps a gift card screen's list and scroll content visibilities in step with a
 * GiftCardsViewModel, and makes its button reload a Reloadable item. Model notifications arrive
 * through registration slot 0 in onFieldChange and become bits in dirtyFlags, while the setters
 * mark bits and request a rebind. executeBindings takes and clears the bits under the lock, reads
 * only the model values whose masks are hit, then sets the recyclerView and contentScroll
 * visibilities. On a full invalidation it also sets the button's click listener. The item is read
 * only when the button is clicked.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.feature.gift_cards.GiftCardsViewModel;
import fi.valrano.app.giftcards2.Reloadable;

/**
 * Binds a GiftCardsViewModel and a Reloadable. recyclerView and contentScroll take their
 * visibility from the model, and button triggers a reload.
 */
public class GiftCardsBinding extends GiftCardsFragmentBinding implements
        ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps seven view ids to binding slots 4 to 10, so mapBindings puts those views at fixed
        // indexes in the 11-entry array the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_gift_card, 7);
        sViewsWithIds.put(R.id.tv_placeholder, 8);
        sViewsWithIds.put(R.id.iv_bonus_club, 9);
        sViewsWithIds.put(R.id.tv_bonus_club_teaser, 10);
    }

    public final FrameLayout rootLayout;
    // Listeners
    public final View.OnClickListener callback;
    // Bits of bindings that still have to be executed
    public long dirtyFlags = -1L;

    public GiftCardsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public GiftCardsBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Index 0 is the root, 1 the recyclerView, 2 the contentScroll and 3 the button. The 1 is
        // the single observable slot used by the model.
        super(bindingComponent, root, 1
                , (Button) bindings[3]
                , (Guideline) bindings[4]
                , (Guideline) bindings[5]
                , (ImageView) bindings[9]
                , (ImageView) bindings[7]
                , (RecyclerView) bindings[1]
                , (ScrollView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
        );
        // The tag of each bound view is cleared once the views are mapped.
        this.button.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.contentScroll.setTag(null);
        setRootTag(root);
        // Listeners
        callback = new ClickForwarder(this, 1);
        // Sets bit 32, the bit every write mask contains, so the first pass reads the model and
        // wires the button.
        invalidateAll();
    }

    @Override
    public void setGiftCardItem(Reloadable giftCardItem) {
        // Bit 2 is in no write mask; the item only matters when the button is clicked, when it is
        // read directly.
        this.mGiftCardItem = giftCardItem;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setGiftCardsViewModel(GiftCardsViewModel giftCardsViewModel) {
        // Moves slot 0 onto the new model, so its notifications reach onFieldChange.
        updateRegistration(0, giftCardsViewModel);
        this.mGiftCardsViewModel = giftCardsViewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Bit 1 is the whole model, 4 is recyclerView and 8 is contentScroll. Id 4 sets 12 = 4|8 and
     * refreshes both visibilities, while ids 5 and 3 refresh one each. Other ids return false.
     */
    public final boolean onChangeViewModel(GiftCardsViewModel object, int fieldId) {
        // Bit 1 lies in every read mask (61, 49, 41 and 37), so a whole-model change re-reads both
        // visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 12L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit, including the item bit 2, is still set.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        Reloadable giftCardItem = this.mGiftCardItem;
        if (giftCardItem != null) {
            giftCardItem.reload();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; 32 lies in every mask below, so everything is
            // rebound.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((GiftCardsViewModel) object,
                        fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during the write phase
        // are marked for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both default to 0, which is View.VISIBLE, so with a null model the list and the scroll
        // content are both shown.
        int shownViewGetShownVisibility = 0;
        int hiddenVisibility = 0;
        GiftCardsViewModel giftCardsViewModel = this.mGiftCardsViewModel;

        // 61 = 32|16|8|4|1 is the union of the read masks below.
        if ((dirtyFlags & 61L) != 0) {

            if ((dirtyFlags & 49L) != 0) {

                if (giftCardsViewModel != null) {
                    // read giftCardsViewModel.isShown; the value is not bound to a view
                    giftCardsViewModel.getShown();
                }
            }
            // 41 = 32|8|1 feeds contentScroll. Field 3 sets only bit 8, so this mask is hit and 37
            // = 32|4|1 is not: only contentScroll is updated.
            if ((dirtyFlags & 41L) != 0) {

                if (giftCardsViewModel != null) {
                    // read giftCardsViewModel.hiddenVisibility
                    hiddenVisibility = giftCardsViewModel.getHiddenVisibility();
                }
            }
            if ((dirtyFlags & 37L) != 0) {

                if (giftCardsViewModel != null) {
                    // read giftCardsViewModel.shownVisibility
                    shownViewGetShownVisibility = giftCardsViewModel.getShownVisibility();
                }
            }
        }
        // Only invalidateAll sets bit 32 after construction, so the listener is attached once per
        // full invalidation.
        if ((dirtyFlags & 32L) != 0) {

            this.button.setOnClickListener(callback);
        }
        if ((dirtyFlags & 37L) != 0) {

            this.recyclerView.setVisibility(shownViewGetShownVisibility);
        }
        if ((dirtyFlags & 41L) != 0) {

            this.contentScroll.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the item id and 65 the model id. A value of the wrong type throws
        // ClassCastException; other ids return false.
        if (25 == variableId) {
            setGiftCardItem((Reloadable) variable);
        }
        else if (65 == variableId) {
            setGiftCardsViewModel((GiftCardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
