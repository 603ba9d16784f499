/*
 * Keeps a two-view layout in step with a session model and a club-info presenter. The container is
 * hidden while the model reports a logged-in user, and the button forwards clicks to the
 * presenter's back handler. Setters and change callbacks only OR bits into mDirtyFlags and request
 * a rebind. executeBindings later takes a snapshot of those bits, clears them and updates only the
 * views whose bits are set: 0x1 and 0x4 come from the model, 0x2 from the presenter and 0x8 from a
 * full invalidation.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.session.SessionViewModel;

public class ActionButtonBinding extends SimpleBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final Button actionButton;

    // OnClickListeners for views
    public ActionButtonBinding.ActionClickListener mClickListener;

    /**
     * Starts with every bit set so hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll then narrows it to 0x8, which both masks 0xa and 0xd contain, so
     * the first pass refreshes both views.
     */
    public long mDirtyFlags = -1L;

    public ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 2 views into an array, with index 0 the container and
        // index 1 the button, which the second constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 reserves one observable slot, id 0, which setModel fills through
        // updateRegistration.
        super(bindingComponent, root, 1);

        // views
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1.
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
            mDirtyFlags = 1L << 3;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        switch (sourceId) {
            case 0:
                // Source id 0 is the session model registered in setModel; any other id returns
                // false, so no rebind is scheduled.
                return onChangeViewModelVisibility((SessionViewModel) observable, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1 and field id 4 sets 0x4, and mask 0xd covers both, so either one
     * re-reads the logged-in flag; other field ids return false.
     */
    private boolean onChangeViewModelVisibility(SessionViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }

        final ClubInfoFragment presenter = this.mPresenter;
        final SessionViewModel model = this.mModel;
        ActionButtonBinding.ActionClickListener clickListenerInstance = null;

        int inverseBoolean = 0;
        boolean visibility = false;

        if ((dirtyFlags & 0xa) != 0) {
            // With a null presenter the listener stays null, so the setOnClickListener call below
            // removes any earlier click handler.
            if (presenter != null) {
                // read presenter::onBackClicked
                if (mClickListener == null) {
                    clickListenerInstance = new ActionButtonBinding.ActionClickListener();
                    mClickListener = clickListenerInstance;
                }
                // One listener object is reused across passes; bindPresenter points it at the
                // current presenter instead of allocating a new one.
                clickListenerInstance = mClickListener.bindPresenter(presenter);
            }
        }

        if ((dirtyFlags & 0xd) != 0) {

            if (model != null) {
                // read model.loggedIn
                visibility = model.isLoggedIn();
            }
            if ((dirtyFlags & 0xd) != 0) {
                if (visibility) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // A null model leaves visibility false, so the container shows; a logged-in model
            // gives GONE and a logged-out one gives VISIBLE.
            inverseBoolean = visibility ? View.GONE : View.VISIBLE;
        }
        // batch finished

        if ((dirtyFlags & 0xd) != 0) {
            // api target 1

            this.container.setVisibility(inverseBoolean);
        }
        if ((dirtyFlags & 0xa) != 0) {
            // api target 1

            this.actionButton.setOnClickListener(clickListenerInstance);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 26 and 48 return false, so the caller can tell that the variable does not
        // belong to this layout.
        if (26 == variableId) {
            setPresenter((ClubInfoFragment) variable);
        } else if (48 == variableId) {
            setModel((SessionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setPresenter(@Nullable ClubInfoFragment presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable SessionViewModel model) {
        // Registering under id 0 routes later field changes of this model to onFieldChange with
        // source id 0, replacing the registration of any previous model.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public static class ActionClickListener implements View.OnClickListener {
        public ClubInfoFragment presenter;

        public ActionClickListener bindPresenter(ClubInfoFragment presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter lets executeBindings clear the button's listener
            // instead of installing one whose onClick would call through a null presenter.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onBackClicked(view);
        }
    }
}
