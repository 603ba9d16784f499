/*
 * Binds a payment-details view model's five observable text fields into a row of text views, and
 * forwards clicks on one inner layout to a payment-time listener. Setters and field-change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates just the views whose masks match. Each observable
 * field is registered at a fixed slot (amount 0, status 1, note 2, date 3, reference 4), and a
 * change to it comes back through onFieldChange with that slot number. The click path reads the
 * current variables when the click happens, not when the views were bound.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.order.details.PaymentTimeListener;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;

import org.joda.time.LocalDateTime;

public class OrderPaymentDetailsBinding2 extends OrderDateTimeBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Puts the view with id android.R.id.text1 into slot 7 of the bindings array, which then
        // becomes the first view handed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(android.R.id.text1, 7);
    }
    // views
    public final LinearLayout mboundView0;
    /**
     * Shows the payment status; it is filled from bindings slot 2.
     */
    public final TextView mboundView1;
    /**
     * Shows the payment reference and is hidden when the reference is empty; it is filled from
     * slot 4.
     */
    public final TextView mboundView2;
    /**
     * Holds the note text and carries the click listener; it is hidden together with the note when
     * the note is empty.
     */
    public final LinearLayout mboundView5;
    public final TextView mboundView6;
    /**
     * Attached to mboundView5; its clicks come back into onItemClick.
     */
    public final android.view.View.OnClickListener mboundView5ClickListener;

    public OrderPaymentDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps the 8 views under root (slots 0 to 7) and passes them to the three-argument
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public OrderPaymentDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots the superclass tracks, matching the cases
        // in onFieldChange; slots 7, 1 and 3 become the superclass's three view fields.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to locate the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[4];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mboundView5ClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with the single 0x200 bit, which
        // every mask in executeBindings includes, so the first pass updates all views and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, including right after construction until
        // executeBindings clears them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is the whole-binding bit and the only bit that attaches the click listener.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches a variable id to its typed setter and returns false for any other id, so the
        // caller knows it was not handled; a value of the wrong type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setDateTime((LocalDateTime) variable);
        }
        else if (25 == variableId) {
            setPriceModel((PaymentTimeListener) variable);
        }
        else if (40 == variableId) {
            setCount((Integer) variable);
        }
        else if (65 == variableId) {
            setPaymentDetails((fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateTime(LocalDateTime DateTime) {
        // Sets bit 0x20, which no mask in executeBindings includes, so this changes no view; the
        // date is read only when the note layout is clicked.
        this.mDateTime = DateTime;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPriceModel(PaymentTimeListener PriceModel) {
        // Bit 0x40 likewise triggers no view update; the listener is looked up at click time.
        this.mPriceModel = PriceModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setCount(Integer Count) {
        // Bit 0x80 likewise updates no view; the count is only passed on in onItemClick.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setPaymentDetails(fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel PaymentDetails) {
        // Bit 0x100 is in every field mask, so replacing the view model rereads all five fields
        // and re-registers their slots; for example, 0x100 & 0x302 is nonzero, so the status text
        // is set again.
        this.mPaymentDetails = PaymentDetails;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; an unknown slot
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangePaymentDetailsPaymentAmount((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangePaymentDetailsPaymentStatus((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangePaymentDetailsPaymentNote((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangePaymentDetailsPaymentDate((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangePaymentDetailsPaymentReference((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePaymentDetailsPaymentAmount(androidx.databinding.ObservableField PaymentDetailsPaymentAmount, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports on set, marks bit 0x1;
        // returning true makes the superclass request a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePaymentDetailsPaymentStatus(androidx.databinding.ObservableField PaymentDetailsPaymentStatus, int fieldId) {
        // Same rule for the status field, bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePaymentDetailsPaymentNote(androidx.databinding.ObservableField PaymentDetailsPaymentNote, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePaymentDetailsPaymentDate(androidx.databinding.ObservableField PaymentDetailsPaymentDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePaymentDetailsPaymentReference(androidx.databinding.ObservableField PaymentDetailsPaymentReference, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every field below comes from the same view model even if a setter runs
        // meanwhile.
        OrderPaymentDetailsViewModel details = this.mPaymentDetails;
        String BoundPaymentStatus;
        int noteVisibility;
        int dateVisibility;
        String boundPaymentReference;
        String boundPaymentDate;
        String boundPaymentAmount;
        String boundPaymentNote;
        int referenceVisibility;
        // 0x31f covers the five field bits plus the view-model and whole-binding bits. If none is
        // set, for example after only setDateTime (0x20), every value falls back to the
        // else-branch defaults and all update blocks below skip.
        if ((dirtyFlags & 0x31fL) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                ObservableField detailsPaymentAmount;
                if (details != null) {
                    detailsPaymentAmount = details.getPaymentAmount();
                } else {
                    detailsPaymentAmount = null;
                }
                // Registers the current field in slot 0, replacing any earlier one, so later
                // changes to the new field, not the old one, mark bit 0x1; a null view model
                // registers null and stops listening.
                updateRegistration(0, detailsPaymentAmount);
                if (detailsPaymentAmount != null) {
                    // The cast assumes the field holds a String or null.
                    boundPaymentAmount = (String) detailsPaymentAmount.get();
                } else {
                    boundPaymentAmount = null;
                }
            } else {
                boundPaymentAmount = null;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableField detailsPaymentStatus;
                if (details != null) {
                    detailsPaymentStatus = details.getPaymentStatus();
                } else {
                    detailsPaymentStatus = null;
                }
                updateRegistration(1, detailsPaymentStatus);
                if (detailsPaymentStatus != null) {
                    BoundPaymentStatus = (String) detailsPaymentStatus.get();
                } else {
                    BoundPaymentStatus = null;
                }
            } else {
                BoundPaymentStatus = null;
            }
            long noteFlags = dirtyFlags & 0x304L;
            if (noteFlags != 0L) {
                ObservableField detailsPaymentNote;
                if (details != null) {
                    detailsPaymentNote = details.getPaymentNote();
                } else {
                    detailsPaymentNote = null;
                }
                updateRegistration(2, detailsPaymentNote);
                if (detailsPaymentNote != null) {
                    boundPaymentNote = (String) detailsPaymentNote.get();
                } else {
                    boundPaymentNote = null;
                }
                // TextUtils.isEmpty treats null and the empty string alike, so a missing view
                // model also hides the note layout.
                boolean noteEmpty = TextUtils.isEmpty(boundPaymentNote);
                if (noteFlags != 0L) {
                    dirtyFlags |= noteEmpty ? 0x8000L : 0x4000L;
                }
                // empty values hide their views
                if (noteEmpty) {
                    noteVisibility = View.GONE;
                } else {
                    noteVisibility = View.VISIBLE;
                }
            } else {
                boundPaymentNote = null;
                // This 0 is never applied, because the matching update block below uses the same
                // 0x304 mask.
                noteVisibility = 0;
            }
            long dateFlags = dirtyFlags & 0x308L;
            if (dateFlags != 0L) {
                ObservableField detailsPaymentDate;
                if (details != null) {
                    detailsPaymentDate = details.getPaymentDate();
                } else {
                    detailsPaymentDate = null;
                }
                updateRegistration(3, detailsPaymentDate);
                if (detailsPaymentDate != null) {
                    boundPaymentDate = (String) detailsPaymentDate.get();
                } else {
                    boundPaymentDate = null;
                }
                // An empty or missing date hides countText, the view that shows the date.
                boolean dateEmpty = TextUtils.isEmpty(boundPaymentDate);
                if (dateFlags != 0L) {
                    dirtyFlags |= dateEmpty ? 0x800L : 0x400L;
                }
                if (dateEmpty) {
                    dateVisibility = View.GONE;
                } else {
                    dateVisibility = View.VISIBLE;
                }
            } else {
                boundPaymentDate = null;
                dateVisibility = 0;
            }
            long referenceFlags = dirtyFlags & 0x310L;
            if (referenceFlags != 0L) {
                ObservableField detailsPaymentReference;
                if (details != null) {
                    detailsPaymentReference = details.getPaymentReference();
                } else {
                    detailsPaymentReference = null;
                }
                updateRegistration(4, detailsPaymentReference);
                if (detailsPaymentReference != null) {
                    boundPaymentReference = (String) detailsPaymentReference.get();
                } else {
                    boundPaymentReference = null;
                }
                boolean referenceEmpty = TextUtils.isEmpty(boundPaymentReference);
                if (referenceFlags != 0L) {
                    dirtyFlags |= referenceEmpty ? 0x2000L : 0x1000L;
                }
                // Same rule for the reference: empty hides mboundView2.
                referenceVisibility = referenceEmpty ? View.GONE : View.VISIBLE;
            } else {
                boundPaymentReference = null;
                referenceVisibility = 0;
            }
        } else {
            boundPaymentReference = null;
            boundPaymentNote = null;
            BoundPaymentStatus = null;
            referenceVisibility = 0;
            noteVisibility = 0;
            boundPaymentAmount = null;
            dateVisibility = 0;
            boundPaymentDate = null;
        }
        // Each view is touched only when its own mask matches, so a change to the note alone (0x4)
        // sets only mboundView5's visibility and mboundView6's text.
        if ((dirtyFlags & 0x302L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, BoundPaymentStatus);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, boundPaymentReference);
            this.mboundView2.setVisibility(referenceVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // Hiding mboundView5 also removes its click target.
            this.mboundView5.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, boundPaymentNote);
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            // Attached only on a full invalidate; the same listener instance stays for the life of
            // the binding.
            this.mboundView5.setOnClickListener(mboundView5ClickListener);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // timeText displays the payment amount.
            TextViewBindingAdapter.setText(this.timeText, boundPaymentAmount);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, boundPaymentDate);
            this.countText.setVisibility(dateVisibility);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int index, android.view.View arg0) {
        // Reads the four variables at click time; the view model, count and date may be null and
        // are passed on as they are.
        PaymentTimeListener priceModel = this.mPriceModel;
        Integer count = this.mCount;
        fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel boundPaymentDetails = this.mPaymentDetails;
        LocalDateTime dateTime = this.mDateTime;
        // With no listener set through setPriceModel, the click does nothing.
        if (priceModel != null) {
            priceModel.onPaymentTimeSelected(boundPaymentDetails, count, dateTime);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
