/*
 * Drives visibility and a click handler in a message-center layout from four ObservableBoolean
 * fields of a view model and from a controller fragment. Setters and observable callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings reads and clears them, registers for
 * each boolean it re-reads, and sets only the views whose bits changed. One boolean drives two
 * opposite visibilities, and the controller becomes the backButton click target.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fi.valrano.app.R;
import fi.valrano.app.messagecenter.MessageCenterFragment2;
import fi.valrano.app.messagecenter.MessageCenterViewModel;
import fi.valrano.app.ui.view.ZoomView;

public class MessageCenterBinding2  extends MessageCenterBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Six untagged views are placed in slots 6 to 11. The constructor passes four of them
     * (guidelines, title, refresh layout) plus slots 10 and 11 to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    
    // views
    public final FrameLayout rootFrame;
    public final TextView titleText2;
    public final ProgressBar progressBar;

    /**
     * Bits: 0x1 isPreview, 0x2 isAddVideoButtonVisible, 0x4 getShowNoMessages, 0x8
     * getLoadingAsynchronously, 0x10 controller, 0x20 view model, 0x40 full refresh. Starts as -1
     * until the constructor's invalidateAll sets 0x40.
     */
    public long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 6);
        sViewsWithIds.put(R.id.guideline_end, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.srl_refresh, 9);
        sViewsWithIds.put(R.id.expand_dimmer, 10);
        sViewsWithIds.put(R.id.expanded_image, 11);
    }


    public MessageCenterBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array; slots 0 to 5 come from tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public MessageCenterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, one per updateRegistration call in
        // executeBindings.
        super(bindingComponent, root, 4
                , (ImageButton) bindings[2]
                , (View) bindings[10]
                , (ZoomView) bindings[11]
                , (Guideline) bindings[6]
                , (Guideline) bindings[7]
                , (RecyclerView) bindings[3]
                , (SwipeRefreshLayout) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
        );
        this.backButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText2 = (TextView) bindings[4];
        this.titleText2.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.messageList.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            // 0x40 is included in every mask in executeBindings, so a full refresh rewrites every
            // view.
            mDirtyFlags = 0x40l;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        // Slot numbers follow the updateRegistration calls, not the handler names: 0 isPreview, 1
        // isAddVideoButtonVisible, 2 getShowNoMessages, 3 getLoadingAsynchronously. Each handler
        // only sets the bit with its own slot's value.
        switch(localFieldId) {
            case 0 :
                return onChangeLoadingState((ObservableBoolean) object, mLocalFieldId);
            case 1 :
                return onChangeErrorState((ObservableBoolean) object, mLocalFieldId);
            case 2 :
                return onChangeEmptyState((ObservableBoolean) object, mLocalFieldId);
            case 3 :
                return onChangeRefreshState((ObservableBoolean) object, mLocalFieldId);
        }
        return false;
    }
    public final boolean onChangeLoadingState(ObservableBoolean LoadingState, int fieldId) {
        // Only property id 0, a whole-value change such as ObservableBoolean.set, marks the slot
        // dirty. Any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeErrorState(ObservableBoolean ErrorState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmptyState(ObservableBoolean EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRefreshState(ObservableBoolean RefreshState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made while views update schedule
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean currentViewModelIsPreview = false;
        MessageClickListener javaLangObjectNullListener = null;
        // field listener
        MessageCenterFragment2 listener = mController;
        boolean viewModelLoadingAsynchronously = false;
        int viewModelLoadingAsynchronouslyViewVISIBLEViewGONE = 0;
        boolean viewModelIsAddVideoButtonVisible = false;
        // field viewModel
        MessageCenterViewModel viewModel = mViewModel;
        int viewModelIsAddVideoButtonVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelShowNoMessages1 = false;
        // currentViewModelIsPreview ? View.VISIBLE : View.GONE
        int currentViewModelIsPreviewViewGONEViewVISIBLE = 0;
        // viewModelShowNoMessages1 ? View.VISIBLE : View.GONE
        int viewModelShowNoMessagesViewVISIBLEViewGONE = 0;
        // viewModelShowNoMessages1 ? View.GONE : View.VISIBLE
        int viewModelShowNoMessagesViewGONE = 0;

        // 'Lazy' bindings
        if (((dirtyFlags & 0x50l) != 0) && (listener != null)) {
            {
                if (mClickListener == null) {
                    mClickListener = new MessageClickListener();
                }
                javaLangObjectNullListener = mClickListener.withHandler(listener);
            }
        }

        // 0x6f joins the four observable bits, 0x20 and 0x40. A controller-only change (0x10)
        // skips all view-model reads.
        if (((dirtyFlags & 0x6fl) != 0)) {

            // 0x61 = 0x1 | 0x20 | 0x40. For example, setViewModel (0x20) matches all four inner
            // masks, so every boolean is re-read and re-registered.
            if ((dirtyFlags & 0x61l) != 0) {
                // field viewModel.IsPreview
                ObservableBoolean viewModelIsPreview1 = null;
                // A null view model registers null, drops the old observation and leaves the
                // boolean false, so the result is GONE.
                if (viewModel != null) {
                    viewModelIsPreview1 = viewModel.isPreview();
                }
                // Observe the field so that its changes trigger a rebind.
                updateRegistration(0, viewModelIsPreview1);

                if (viewModelIsPreview1 != null) {
                    {
                        currentViewModelIsPreview = viewModelIsPreview1.get();
                    }
                }
                if ((dirtyFlags & 0x61l) != 0) {
                    if (currentViewModelIsPreview) {
                        dirtyFlags |= 0x100l;
                    } else {
                        dirtyFlags |= 0x80l;
                    }
                }

                currentViewModelIsPreviewViewGONEViewVISIBLE = currentViewModelIsPreview ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x62l) != 0) {
                // field viewModel.IsAddVideoButtonVisible
                ObservableBoolean viewModelIsAddVideoButtonVisible1 = null;
                if (viewModel != null) {
                    viewModelIsAddVideoButtonVisible1 = viewModel.isAddVideoButtonVisible();
                }
                // Observe the field so that its changes trigger a rebind.
                updateRegistration(1, viewModelIsAddVideoButtonVisible1);

                if (viewModelIsAddVideoButtonVisible1 != null) {
                    {
                        viewModelIsAddVideoButtonVisible = viewModelIsAddVideoButtonVisible1.get();
                    }
                }
                if ((dirtyFlags & 0x62l) != 0) {
                    if (viewModelIsAddVideoButtonVisible) {
                        dirtyFlags |= 0x1000l;
                    } else {
                        dirtyFlags |= 0x800l;
                    }
                }

                viewModelIsAddVideoButtonVisibleViewVISIBLEViewGONE = viewModelIsAddVideoButtonVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x64l) != 0) {
                // field viewModel.ShowNoMessages
                ObservableBoolean viewModelShowNoMessages2 = null;
                if (viewModel != null) {
                    viewModelShowNoMessages2 = viewModel.getShowNoMessages();
                }
                // Observe the field so that its changes trigger a rebind.
                updateRegistration(2, viewModelShowNoMessages2);

                if (viewModelShowNoMessages2 != null) {
                    {
                        viewModelShowNoMessages1 = viewModelShowNoMessages2.get();
                    }
                }
                if ((dirtyFlags & 0x64l) != 0) {
                    if (viewModelShowNoMessages1) {
                        dirtyFlags |= 0x4400l;
                    } else {
                        dirtyFlags |= 0x2200l;
                    }
                }

                // One value gives two opposite results. True shows titleText2 and hides
                // messageList; false does the reverse.
                viewModelShowNoMessagesViewGONE = viewModelShowNoMessages1 ? android.view.View.GONE : android.view.View.VISIBLE;
                viewModelShowNoMessagesViewVISIBLEViewGONE = viewModelShowNoMessages1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x68l) != 0) {
                // field viewModel.LoadingAsynchronously
                ObservableBoolean viewModelLoadingAsynchronously1 = null;
                if (viewModel != null) {
                    viewModelLoadingAsynchronously1 = viewModel.getLoadingAsynchronously();
                }
                // Observe the field so that its changes trigger a rebind.
                updateRegistration(3, viewModelLoadingAsynchronously1);

                if (viewModelLoadingAsynchronously1 != null) {
                    {
                        viewModelLoadingAsynchronously = viewModelLoadingAsynchronously1.get();
                    }
                }
                if ((dirtyFlags & 0x68l) != 0) {
                    if (viewModelLoadingAsynchronously) {
                        dirtyFlags |= 0x10000l;
                    } else {
                        dirtyFlags |= 0x8000l;
                    }
                }

                viewModelLoadingAsynchronouslyViewVISIBLEViewGONE = viewModelLoadingAsynchronously ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        // backButton visibility follows isAddVideoButtonVisible: VISIBLE when true, GONE when
        // false or absent.
        if ((dirtyFlags & 0x62l) != 0) {
            this.backButton.setVisibility(viewModelIsAddVideoButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x50l) != 0) {
            this.backButton.setOnClickListener(javaLangObjectNullListener);
        }
        if ((dirtyFlags & 0x64l) != 0) {
            // Both views are set together under mask 0x64, so they never show the same state.
            this.titleText2.setVisibility(viewModelShowNoMessagesViewVISIBLEViewGONE);
            this.messageList.setVisibility(viewModelShowNoMessagesViewGONE);
        }
        if ((dirtyFlags & 0x68l) != 0) {
            this.progressBar.setVisibility(viewModelLoadingAsynchronouslyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61l) != 0) {
            // emptyText follows isPreview: VISIBLE when true, otherwise GONE.
            this.emptyText.setVisibility(currentViewModelIsPreviewViewGONEViewVISIBLE);
        }
    }

    public static class MessageClickListener implements View.OnClickListener {
        public MessageCenterFragment2 handler;

        public MessageClickListener withHandler(MessageCenterFragment2 handler) {
            this.handler = handler;
            // A null handler returns null so no listener is installed that would dereference null.
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Clicks on backButton reach the controller's onRetryClicked.
            this.handler.onRetryClicked(view);
        }
    }

    public MessageClickListener mClickListener;
    @Override
    public void setController(MessageCenterFragment2 listener) {
        this.mController = listener;
        synchronized (this) {
            mDirtyFlags |= 0x10l;
        }
        // 25 is the same id that setVariable maps to this setter.
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessageCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 matches all four observable masks, so a new view model re-registers every
            // boolean.
            mDirtyFlags |= 0x20l;
        }
        this.notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare.
        switch(variableId) {
            case 25 :
                setController((MessageCenterFragment2) variable);
                return true;
            case 65 :
                setViewModel((MessageCenterViewModel) variable);
                return true;
        }
        return false;
    }

}
