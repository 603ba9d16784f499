/*
 * Binds the main activity layout to two view models. A busy-indication model supplies two
 * WatchedBoolean values: one drives the fading overlay and the other drives the overlay fragment
 * container. A page flag holder supplies an ObservableBoolean that can also show that container.
 * Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, re-reads only the values whose bits are set,
 * re-registers observers on the objects it read, and applies the two visibilities. The drawer and
 * the two inherited containers are found by view id; the other three views are found by tag.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import fi.valrano.app.analytics6.FlagHolder;
import fi.valrano.app.ui.view.FadingFrameLayout;
import fi.valrano.app.ui.viewmodel.BusyIndicationViewModel;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;

public class ActivityMainBinding extends MainActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills: the drawer lands at
        // index 3 and the two containers at 4 and 5, after the three tagged views at 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fi.valrano.app.R.id.main_activity_drawer_layout, 3);
        sViewsWithIds.put(fi.valrano.app.R.id.main_fragment_container, 4);
        sViewsWithIds.put(fi.valrano.app.R.id.overlay_fragment_container, 5);
    }
    // views
    @NonNull
    public final FrameLayout mainFragmentContainer2;
    @NonNull
    public final FrameLayout overlayFragmentContainer2;
    @NonNull
    public final FadingFrameLayout fadingOverlay;
    // variables
    public long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up all six views under root into one array; slots 0 to 2 feed this class's own
        // fields and slots 3 to 5 go to the parent constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding watches: slot 0 holds the page
        // flag, slot 1 the indicator-visible value and slot 2 the busy value.
        super(bindingComponent, root, 3
            , (DrawerLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[5]
            );
        this.mainFragmentContainer2 = (FrameLayout) bindings[0];
        // Clears the lookup tag once the view has been found; the next two fields do the same.
        this.mainFragmentContainer2.setTag(null);
        this.overlayFragmentContainer2 = (FrameLayout) bindings[1];
        this.overlayFragmentContainer2.setTag(null);
        this.fadingOverlay = (FadingFrameLayout) bindings[2];
        this.fadingOverlay.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets both visibilities from the
        // current model values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means something changed since the last executeBindings, which resets the
            // field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is the invalidate-all bit. Assigning it replaces any pending bits, which is
            // enough because both recompute masks in executeBindings, 0xaa and 0xdd, include 0x80.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result reports that a dirty
        // bit was set, so the base class schedules a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onBusyChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onPrimaryBoolChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) object, fieldId);
            case 2 :
                return onSecondaryBoolChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onBusyChanged(ObservableBoolean busy, int fieldId) {
        // 0 is the id for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 belongs to the page flag registered at slot 0 and is only in mask
                    // 0xdd, so only the overlay container is recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPrimaryBoolChanged(fi.valrano.app.ui.viewmodel.WatchedBoolean PrimaryBool, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x2 and 0x20 are both in mask 0xaa, so either kind of change to the
                    // indicator-visible value recomputes the fading overlay.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 62 is the id of the "checked" property
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryBoolChanged(fi.valrano.app.ui.viewmodel.WatchedBoolean SecondaryBool, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x4 and 0x40 are in mask 0xdd, so either kind of change to the busy
                    // value recomputes the overlay container.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears the field under the lock. A change that arrives
            // while this pass runs then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int FadingOverlayVISIBLEViewGONE;
        fi.valrano.app.analytics6.FlagHolder pageViewModel = mPageViewModel;
        int OverlayFragmentContainerVISIBLEViewGONE = 0;
        fi.valrano.app.ui.viewmodel.BusyIndicationViewModel busyViewModel = mBusyViewModel;
        boolean SecondaryBoolisChecked;
        boolean OverlayFragmentContainerisChecked;

        // 0xff covers all eight change bits. With none set, both visibility values keep their
        // defaults and no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xaa means invalidate-all, a new busy view model, or a change to the
            // indicator-visible value as a whole or in its checked property.
            if ((dirtyFlags & 0xaaL) != 0) {
                fi.valrano.app.ui.viewmodel.WatchedBoolean PrimaryBool = null;
                if (busyViewModel != null) {
                    // read busyViewModel.getIndicatorVisible()
                    PrimaryBool = busyViewModel.getIndicatorVisible();
                }
                // Re-points slot 1 at the object just read, so its later changes reach
                // onPrimaryBoolChanged; with a null view model nothing is observed in slot 1 and
                // the overlay becomes GONE.
                updateRegistration(1, PrimaryBool);
                boolean PrimaryBoolisChecked = false;
                if (PrimaryBool != null) {
                    PrimaryBoolisChecked = PrimaryBool.isChecked();
                }
                if ((dirtyFlags & 0xaaL) != 0) {
                    // Bits 0x100 and 0x200 only record the branch taken in this local copy; they
                    // are not written back to mDirtyFlags.
                    if (PrimaryBoolisChecked) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read busyViewModel.getIndicatorVisible().isChecked() ? View.VISIBLE : View.GONE
                FadingOverlayVISIBLEViewGONE = PrimaryBoolisChecked ? View.VISIBLE : View.GONE;
            }
            else {
                // 0 equals View.VISIBLE, but this value is only applied when mask 0xaa matched, so
                // here it never reaches the view.
                FadingOverlayVISIBLEViewGONE = 0;
            }
            // 0xdd means invalidate-all, a new busy or page view model, a page flag change, or a
            // change to the busy value as a whole or in its checked property.
            if ((dirtyFlags & 0xddL) != 0) {
                fi.valrano.app.ui.viewmodel.WatchedBoolean SecondaryBool = null;
                if (busyViewModel != null) {
                    // read busyViewModel.getBusy()
                    SecondaryBool = busyViewModel.getBusy();
                }
                // Slot 2 follows the busy value the same way slot 1 follows the indicator-visible
                // value.
                updateRegistration(2, SecondaryBool);
                if (SecondaryBool != null) {
                    SecondaryBoolisChecked = SecondaryBool.isChecked();
                }
                else {
                    SecondaryBoolisChecked = false;
                }
                if ((dirtyFlags & 0xddL) != 0) {
                    if (SecondaryBoolisChecked) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            // 0x400 marks a busy value that is false or missing, and only then is
                            // the page flag read below.
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            else {
                SecondaryBoolisChecked = false;
            }
        }
        else {
            SecondaryBoolisChecked = false;
            FadingOverlayVISIBLEViewGONE = 0;
        }
        // the page flag is only read when the busy flag is not set
        if ((dirtyFlags & 0x400L) != 0) {
            ObservableBoolean PageViewModelFlag = null;
            if (pageViewModel != null) {
                // read pageViewModel.getFlag()
                PageViewModelFlag = pageViewModel.getFlag();
            }
            // Slot 0 is only re-pointed when this branch runs, so while the busy value is true,
            // slot 0 keeps whatever flag was registered earlier.
            updateRegistration(0, PageViewModelFlag);
            if (PageViewModelFlag != null) {
                // read pageViewModel.getFlag().get()
                OverlayFragmentContainerisChecked = PageViewModelFlag.get();
            }
            else {
                OverlayFragmentContainerisChecked = false;
            }
        }
        else {
            OverlayFragmentContainerisChecked = false;
        }
        if ((dirtyFlags & 0xddL) != 0) {
            // The container is shown when either value is true. If busy is true, it is VISIBLE
            // without reading the flag. If busy is false and the flag is false, it is GONE.
            if (SecondaryBoolisChecked) {
                    OverlayFragmentContainerisChecked = true;
            }
            if ((dirtyFlags & 0xddL) != 0) {
                if (OverlayFragmentContainerisChecked) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if (!OverlayFragmentContainerisChecked) {
                // The starting value 0 is View.VISIBLE, so only the hidden case needs an
                // assignment.
                OverlayFragmentContainerVISIBLEViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0xddL) != 0) {
            // Each view is updated under the same mask used to compute its value, so a view
            // changes only when its inputs may have changed.
            this.overlayFragmentContainer2.setVisibility(OverlayFragmentContainerVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaaL) != 0) {
            this.fadingOverlay.setVisibility(FadingOverlayVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 8 and 34 match the ids the setters pass to notifyPropertyChanged; any other id
            // returns false. A non-null value of the wrong type fails the cast with
            // ClassCastException.
            if (8 == variableId) {
                setBusyViewModel((BusyIndicationViewModel) variable);
            }
            else if (34 == variableId) {
                setPageViewModel((FlagHolder) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }


    @Override
    public void setBusyViewModel(@Nullable BusyIndicationViewModel BusyViewModel) {
        this.mBusyViewModel = BusyViewModel;
        synchronized(this) {
            // 0x8 is in both masks, so a new busy view model recomputes both overlays and
            // re-registers slots 1 and 2.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setPageViewModel(@Nullable FlagHolder PageViewModel) {
        this.mPageViewModel = PageViewModel;
        synchronized(this) {
            // 0x10 is only in mask 0xdd, so a new page view model recomputes just the overlay
            // container. Slot 0 is re-registered only if the busy value is false during that pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
}
