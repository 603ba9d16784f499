/*
 * Binds a two-button layout inside a scroll view to a MarketingNotificationPromotionFragment
 * handler. The primary button is wired to the handler's declineTopics and the secondary button to
 * its acceptTopics. setHandler or setVariable stores the handler, marks a dirty bit and requests a
 * rebind. executeBindings later consumes those bits and attaches or clears both click listeners.
 * The dirty-flag field is shared by these paths under a lock on the binding, and since no
 * observable fields are watched, only a handler change or a full invalidation causes work.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.MarketingNotificationPromotionFragment;

public class ProductButtonsBinding extends AbstractTwoButtonBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Created lazily on the first bind that has a handler, then reused; each rebind just points
     * its model at the current handler.
     */
    public FirstClickListener firstClickListener;
    public SecondClickListener secondClickListener;
    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full invalidation; executeBindings
     * reacts when either is set (mask 0x3).
     */
    public long mDirtyFlags;
    public final ScrollView scrollView;

    public ProductButtonsBinding(
        final DataBindingComponent bindingComponent,
        final View view) {
        // Four view slots are collected from the tagged layout: index 0 is the scroll view, 1 the
        // button bar, 2 the secondary button and 3 the primary button.
        this(
            bindingComponent,
            view,
            ViewDataBinding.mapBindings(
                bindingComponent,
                view,
                4,
                sIncludes,
                sViewsWithIds));
    }

    public ProductButtonsBinding(
        DataBindingComponent bindingComponent,
        View view,
        Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent,
              view,
              0,
              (Button) bindings[3],
              (Button) bindings[2],
              (LinearLayout) bindings[1]);

        // Starts with every bit set, then invalidateAll narrows it to 0x2 and schedules the first
        // bind.
        mDirtyFlags = -1L;
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        buttonBar.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Overwrites rather than ORs: a full invalidation covers every binding, so earlier
            // bits need no keeping.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object,
        final int fieldId) {
        return false;
    }

    @Override
    public void setHandler(final MarketingNotificationPromotionFragment Handler) {
        this.handler = Handler;
        synchronized (this) {
            // The bit is set under the lock before the rebind is requested, so the pending pass
            // sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setHandler((MarketingNotificationPromotionFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving mid-bind sets fresh bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MarketingNotificationPromotionFragment Handler = this.handler;
        FirstClickListener handlerDeclineTopicsAndroidViewViewAndroidxDatabindingViewDataBindingInternalA = null;
        SecondClickListener handlerAcceptTopicsAndroidViewViewAndroidxDatabindingViewDataBindingInternalA = null;

        // Example: after setHandler with a non-null fragment, dirtyFlags is 0x1 and 0x1 & 0x3 is
        // nonzero, so both listeners point at the handler; a null handler leaves both locals null.
        if (((dirtyFlags & 0x3L) != 0) && (Handler != null)) {

            if (firstClickListener == null) {
                firstClickListener =  new FirstClickListener();
            }
            handlerDeclineTopicsAndroidViewViewAndroidxDatabindingViewDataBindingInternalA =
                firstClickListener.withModel(Handler);
            if (secondClickListener == null) {
                secondClickListener =  new SecondClickListener();
            }
            handlerAcceptTopicsAndroidViewViewAndroidxDatabindingViewDataBindingInternalA =
                secondClickListener.withModel(Handler);

        }
        // Runs even when the handler is null, so the buttons' listeners are cleared rather than
        // left calling an old handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.primaryButton.setOnClickListener(handlerDeclineTopicsAndroidViewViewAndroidxDatabindingViewDataBindingInternalA);
            this.secondaryButton.setOnClickListener(handlerAcceptTopicsAndroidViewViewAndroidxDatabindingViewDataBindingInternalA);
        }
    }

    // Listener Stub Implementations
    public static class FirstClickListener implements View.OnClickListener{
        public MarketingNotificationPromotionFragment model;

        /**
         * Returning null for a null model lets the binding pass null to setOnClickListener instead
         * of a listener with nothing to call.
         */
        public FirstClickListener withModel(MarketingNotificationPromotionFragment model) {
            this.model = model;
            if (model == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.model.declineTopics(view);
        }
    }
    public static class SecondClickListener implements View.OnClickListener{
        public MarketingNotificationPromotionFragment model;

        public SecondClickListener withModel(MarketingNotificationPromotionFragment model) {
            this.model = model;
            if (model == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.model.acceptTopics(view);
        }
    }

}
