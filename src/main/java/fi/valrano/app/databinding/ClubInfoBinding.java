/*
 * Binds a club-info screen built from an app bar, a pager, a tab layout and two included child
 * bindings, driven by three variables. Setters and observed changes set bits in mDirtyFlags and
 * request a rebind. executeBindings takes a snapshot of those bits under the lock, clears them,
 * pushes only the affected values into the pager and the children, and then runs the children's
 * own bindings. Bits: 0x1 callback, 0x2 head binding, 0x4 filter, 0x8 view model, 0x10 callback
 * field 4, 0x20 full invalidate; 0x40 and 0x80 are set only on the local copy inside
 * executeBindings.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fi.valrano.app.R;
import fi.valrano.app.club.ClubInfoViewModel;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.session.SessionViewModel;

public class ClubInfoBinding extends AbstractClubInfoBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEW_IDS;

    static {
        // Sized for the six binding slots. Slot 0 (root) includes the unauthenticated layout into
        // slot 4, and slot 1 (app bar) includes the head layout into slot 3.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[] {"view_club_info_unauthenticated"}, new int[] {4}, new int[] {R.layout.view_club_info_unauthenticated});
        INCLUDES.setIncludes(1, new String[] {"view_club_info_head"}, new int[] {3}, new int[] {R.layout.view_club_info_head});
        // The tab layout has an id but no expression, so it is only mapped, into slot 5.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tab_layout, 5);
    }

    public final SimpleBinding mboundView4;

    /**
     * The all-ones start value is replaced by 0x20 as soon as the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ClubInfoBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings( _bindingComponent, _root, 6, INCLUDES, VIEW_IDS));
    }

    public ClubInfoBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The 2 is the count of observed local fields: index 0 is the SessionViewModel callback
        // and index 1 is the toolbar child binding, matching the cases in onFieldChange.
        super(_bindingComponent, _root, 2
                , (AppBarLayout) _bindings[1]
                , (CoordinatorLayout) _bindings[0]
                , (ClubInfoBinding2) _bindings[3]
                , (TabLayout) _bindings[5]
                , (ViewPager2) _bindings[2]
                );
        // Clears the tags that mapBindings used to find these views.
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        // Links each included binding to this one as its container before the first rebind.
        setContainedBinding(this.toolbarBinding);
        this.mboundView4 = (SimpleBinding) _bindings[4];
        setContainedBinding(this.mboundView4);
        this.pager.setTag(null);
        setRootTag(_root);
        // Marks everything dirty so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 32 is 0x20, the full-invalidate bit; every mask tested in executeBindings (0x31, 0x24,
        // 0x21, 0x28) contains it, so all branches run.
        synchronized(this) {
                mDirtyFlags = 32L;
        }
        this.toolbarBinding.invalidateAll();
        this.mboundView4.invalidateAll();
        requestRebind();
    }

    /**
     * Pending means this binding has dirty bits or either child still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        if (48 == variableId) {
            setCallback((SessionViewModel) variable);
            variableSet = true;
        }
        else if (26 == variableId) {
            setFilter((ClubInfoFragment) variable);
            variableSet = true;
        }
        else if (65 == variableId) {
            setViewModel((ClubInfoViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setCallback(SessionViewModel _item) {
        // Only the callback is observed, as local field 0, so its property changes return through
        // onFieldChange; filter and view model changes are seen only when their setters run.
        updateRegistration(0, _item);
        this.listener = _item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setFilter(ClubInfoFragment _item) {
        this.handler = _item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ClubInfoViewModel _item) {
        this.viewModel = _item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field index given in updateRegistration and in the super
        // constructor's count.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((SessionViewModel) object, fieldId);
            case 1 :
                return onHeadChanged((ClubInfoBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change and marks 0x1; fieldId 4 marks 0x10. Both fall in mask
     * 0x31, so either one makes executeBindings read isLoggedIn again.
     */
    public final boolean onItemChanged(SessionViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object changes of the head binding are counted, setting 0x2; other field ids
     * return false.
     */
    public final boolean onHeadChanged(ClubInfoBinding2 Head, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking a snapshot and clearing it under the lock means a change that arrives while
        // binding sets fresh bits for the next pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoggedIn = false;
        final SessionViewModel listener = this.listener;
        ClubInfoFragment handler = this.handler;
        int viewModelLoggedInViewVISIBLEViewINVISIBLE = 0;
        ClubInfoViewModel viewModel = this.viewModel;

        // Mask 0x31 is the callback being replaced, its field 4 changing, or a full invalidate.
        // With a null listener, viewModelLoggedIn stays false and the pager becomes INVISIBLE.
        if ((dirtyFlags & 0x31L) != 0) {
            if (listener != null) {
                viewModelLoggedIn = listener.isLoggedIn();
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelLoggedIn) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // The pager is only shown to logged-in users
            viewModelLoggedInViewVISIBLEViewINVISIBLE = ((viewModelLoggedIn) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // For example, setFilter sets 0x4, so 0x24 matches and both children receive the new
        // handler, while the pager and the view model binding are left as they are.
        if ((dirtyFlags & 0x24L) != 0) {
                this.toolbarBinding.setInfoHandler(handler);
                this.mboundView4.setPresenter(handler);
        }
        // The same session object goes to the toolbar as its state handler and to the
        // unauthenticated view as its model.
        if ((dirtyFlags & 0x21L) != 0) {
                this.toolbarBinding.setStateHandler(listener);
                this.mboundView4.setModel(listener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                this.toolbarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.pager.setVisibility(viewModelLoggedInViewVISIBLEViewINVISIBLE);
        }
        // The children bind last, so they see the variables just pushed into them in this pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(mboundView4);
    }
}
