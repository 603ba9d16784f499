/*
 * Drives the payment-cards list screen: it binds a presenter fragment and a view model to a fixed
 * set of views. It sets the visibility of the scroll content, empty-state block, divider, footer,
 * card list and add-card button from three ObservableBoolean fields of the view model, and it
 * wires two click listeners to presenter callbacks. Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes those bits and touches just the
 * views whose inputs changed. It registers the observables under local ids 0 to 2, and
 * onFieldChange maps those ids back to dirty bits.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.cards.ListPaymentMethodsFragment;
import fi.valrano.app.purchase.payment.ListPaymentCardsViewModel;

public class PaymentCardsBinding extends AbstractListPaymentCardsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps the title view, which has no binding expressions, to slot 9 so that mapBindings
        // still returns it and the superclass constructor receives it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 9);
    }

    /**
     * Dirty bits: 0x1 addVisible changed, 0x2 loading changed, 0x4 empty changed, 0x8 presenter
     * replaced, 0x10 view model replaced, 0x20 full refresh. Every read and write of this field in
     * this class happens inside synchronized(this).
     */
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView primaryText;
    @Nullable
    public PaymentCardsPrimaryClickListener mPrimaryClickListener;
    @Nullable
    public PaymentCardsSecondaryClickListener mSecondaryClickListener;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout emptyStateLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView addCardLabel;
    @NonNull
    public final Button addCardButton;
    @NonNull
    public final ScrollView contentScroll;

    public PaymentCardsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the inflated tree and returns an array of 10 views, indices 0 to 8
        // from tagged views and 9 from sViewsWithIds; the array constructor below casts each slot
        // by that fixed order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public PaymentCardsBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindings) {
        // The 3 is the number of observable fields (local ids 0, 1 and 2) this binding can
        // register, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 3, (RecyclerView) bindings[1], (TextView) bindings[9]);
        // Starting at -1 marks everything pending until invalidateAll below narrows the flags to
        // the full-refresh bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) drops the marker tag that mapBindings used to locate the view.
        this.rootLayout.setTag(null);
        this.contentScroll = (ScrollView) bindings[2];
        this.contentScroll.setTag(null);
        this.emptyStateLayout = (LinearLayout) bindings[3];
        this.emptyStateLayout.setTag(null);
        this.primaryText = (TextView) bindings[4];
        this.primaryText.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.footerLayout = (LinearLayout) bindings[6];
        this.footerLayout.setTag(null);
        this.addCardLabel = (TextView) bindings[7];
        this.addCardLabel.setTag(null);
        this.addCardButton = (Button) bindings[8];
        this.addCardButton.setTag(null);
        this.cardList.setTag(null);
        this.setRootTag(root);
        // Schedules the first executeBindings pass so every view gets its initial state.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set, that is, until executeBindings has consumed the
            // last change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings, so a full refresh re-reads
            // every observable and resets every listener and visibility; assigning instead of
            // OR-ing loses nothing because the older bits are covered anyway.
            mDirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local id 0 is the addVisible observable, 1 is loading and 2 is empty, as registered by
        // updateRegistration in executeBindings; each handler turns a change into the matching
        // dirty bit.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onCardsCountChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onHasCardsChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onLoadingChanged(@NonNull final ObservableBoolean Loading, final int fieldId) {
        // ObservableBoolean reports a value change with field id 0; any other id returns false, so
        // no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCardsCountChanged(@NonNull final ObservableBoolean CardsCount, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onHasCardsChanged(@NonNull final ObservableBoolean HasCards, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final ListPaymentMethodsFragment presenter = this.presenter;
        final ListPaymentCardsViewModel viewModel = this.viewModel;

        PaymentCardsPrimaryClickListener primaryTextClickListener;
        PaymentCardsSecondaryClickListener addCardClickListener;
        // 0x28 is presenter replaced or full refresh; with no presenter both listeners stay null,
        // which clears click handling on the three views below.
        if ((localDirtyFlags & 0x28L) != 0 && presenter != null) {
            PaymentCardsPrimaryClickListener primaryListener = this.mPrimaryClickListener;
            // Listener objects are created once and reused; bind only swaps their target fragment.
            if (primaryListener == null) {
                primaryListener = new PaymentCardsPrimaryClickListener();
                this.mPrimaryClickListener = primaryListener;
            }
            primaryTextClickListener = primaryListener.bind(presenter);
            PaymentCardsSecondaryClickListener secondaryListener = this.mSecondaryClickListener;
            if (secondaryListener == null) {
                secondaryListener = new PaymentCardsSecondaryClickListener();
                this.mSecondaryClickListener = secondaryListener;
            }
            addCardClickListener = secondaryListener.bind(presenter);
        } else {
            addCardClickListener = null;
            primaryTextClickListener = null;
        }

        ObservableBoolean viewModelAddVisible;
        boolean addVisible;
        int emptyStateLayoutVisibility;
        boolean loading;
        ObservableBoolean viewModelEmpty;
        boolean empty;
        int cardListVisibility;
        int footerLayoutVisibility;

        // 0x37 covers every bit except the presenter bit, so any observable or view-model change
        // re-reads the booleans; a null view model or observable reads as false.
        if ((localDirtyFlags & 0x37L) != 0) {
            if ((localDirtyFlags & 0x31L) != 0) {
                viewModelAddVisible = (viewModel != null) ? viewModel.addVisible : null;

                // Registering under id 0 replaces the observable watched before, so the current
                // view model's addVisible is the one that reaches onFieldChange case 0.
                this.updateRegistration(0, viewModelAddVisible);

                addVisible = viewModelAddVisible != null && viewModelAddVisible.get();

                if ((localDirtyFlags & 0x31L) != 0) {
                    if (addVisible) {
                        // Bits above 0x20 are local markers recording which way a boolean went;
                        // they never reach mDirtyFlags and only steer the later blocks of this
                        // pass.
                        localDirtyFlags |= 0x2000000L;
                    } else {
                        localDirtyFlags |= 0x1000000L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE: the empty-state layout shows exactly
                // when addVisible is true.
                emptyStateLayoutVisibility = (addVisible ? 0 : 8);
            } else {
                emptyStateLayoutVisibility = 0;
                viewModelAddVisible = null;
                addVisible = false;
            }

            final ObservableBoolean viewModelLoading = (viewModel != null) ? viewModel.loading : null;
            this.updateRegistration(1, viewModelLoading);
            loading = viewModelLoading != null && viewModelLoading.get();

            if ((localDirtyFlags & 0x37L) != 0) {
                if (loading) {
                    // 0x80 records loading as true; it later gates re-reading empty in the
                    // 0x800080 block and computing showContent.
                    localDirtyFlags |= 0x80L;
                } else {
                    localDirtyFlags |= 0x40L;
                }
            }

            if ((localDirtyFlags & 0x36L) != 0) {
                if (loading) {
                    // 0x800000 records loading as true when the add-card button inputs changed; it
                    // decides whether showAddCardButton takes the value of !empty.
                    localDirtyFlags |= 0x800000L;
                } else {
                    localDirtyFlags |= 0x400000L;
                }
            }

            if ((localDirtyFlags & 0x35L) != 0) {
                viewModelEmpty = (viewModel != null) ? viewModel.empty : null;
                this.updateRegistration(2, viewModelEmpty);
                empty = viewModelEmpty != null && viewModelEmpty.get();

                if ((localDirtyFlags & 0x34L) != 0) {
                    if (empty) {
                        localDirtyFlags |= 0x200800L;
                    } else {
                        localDirtyFlags |= 0x100400L;
                    }
                }

                if ((localDirtyFlags & 0x35L) != 0) {
                    if (empty) {
                        localDirtyFlags |= 0x2000L;
                    } else {
                        localDirtyFlags |= 0x1000L;
                    }
                }

                if ((localDirtyFlags & 0x80L) != 0) {
                    if (empty) {
                        localDirtyFlags |= 0x8000L;
                    } else {
                        localDirtyFlags |= 0x4000L;
                    }
                }

                if ((localDirtyFlags & 0x34L) != 0) {
                    // When empty is true the card list is gone and the footer is visible; when it
                    // is false the reverse holds.
                    cardListVisibility = empty ? 8 : 0;
                    footerLayoutVisibility = empty ? 0 : 8;
                } else {
                    cardListVisibility = 0;
                    footerLayoutVisibility = 0;
                }
            } else {
                viewModelEmpty = null;
                empty = false;
                cardListVisibility = 0;
                footerLayoutVisibility = 0;
            }
        } else {
            loading = false;
            emptyStateLayoutVisibility = 0;
            viewModelEmpty = null;
            viewModelAddVisible = null;
            addVisible = false;
            empty = false;
            cardListVisibility = 0;
            footerLayoutVisibility = 0;
        }

        boolean showAddCardButton;
        // Re-reads empty only when loading was true, because only then do showAddCardButton and
        // showContent use it; if the earlier block already read it, the same value is read again.
        if ((localDirtyFlags & 0x800080L) != 0) {
            if (viewModel != null) {
                viewModelEmpty = viewModel.empty;
            }
            this.updateRegistration(2, viewModelEmpty);
            if (viewModelEmpty != null) {
                empty = viewModelEmpty.get();
            }

            if ((localDirtyFlags & 0x34L) != 0) {
                if (empty) {
                    localDirtyFlags |= 0x200800L;
                } else {
                    localDirtyFlags |= 0x100400L;
                }
            }

            if ((localDirtyFlags & 0x35L) != 0) {
                if (empty) {
                    localDirtyFlags |= 0x2000L;
                } else {
                    localDirtyFlags |= 0x1000L;
                }
            }

            if ((localDirtyFlags & 0x80L) != 0) {
                if (empty) {
                    localDirtyFlags |= 0x8000L;
                } else {
                    localDirtyFlags |= 0x4000L;
                }
            }

            if ((localDirtyFlags & 0x800000L) != 0) {
                showAddCardButton = !empty;
            } else {
                showAddCardButton = false;
            }
        } else {
            showAddCardButton = false;
        }

        int addCardButtonVisibility;
        if ((localDirtyFlags & 0x36L) != 0) {
            // Combined result: the add-card button is visible only when loading is true and empty
            // is false. For example, loading true and empty false give showAddCardButton true and
            // visibility 0, while loading false always gives 8.
            if (!loading) {
                showAddCardButton = false;
            }
            if ((localDirtyFlags & 0x36L) != 0) {
                if (showAddCardButton) {
                    localDirtyFlags |= 0x20000L;
                } else {
                    localDirtyFlags |= 0x10000L;
                }
            }
            addCardButtonVisibility = (showAddCardButton ? 0 : 8);
        } else {
            addCardButtonVisibility = 0;
        }

        // 0x6000 is set only after empty was read with loading true, so addVisible is re-read for
        // showContent in that case.
        if ((localDirtyFlags & 0x6000L) != 0) {
            if (viewModel != null) {
                viewModelAddVisible = viewModel.addVisible;
            }
            this.updateRegistration(0, viewModelAddVisible);
            if (viewModelAddVisible != null) {
                addVisible = viewModelAddVisible.get();
            }

            if ((localDirtyFlags & 0x31L) != 0) {
                if (addVisible) {
                    localDirtyFlags |= 0x2000000L;
                } else {
                    localDirtyFlags |= 0x1000000L;
                }
            }
        }

        int dividerVisibility;
        if ((localDirtyFlags & 0x35L) != 0) {
            // The divider is visible only when both empty and addVisible are true; for example,
            // empty true and addVisible false give 8.
            final boolean showDivider = empty && addVisible;

            if ((localDirtyFlags & 0x35L) != 0) {
                if (showDivider) {
                    localDirtyFlags |= 0x200L;
                } else {
                    localDirtyFlags |= 0x100L;
                }
            }
            dividerVisibility = (showDivider ? 0 : 8);
        } else {
            dividerVisibility = 0;
        }

        boolean showContent;
        if ((localDirtyFlags & 0x80L) != 0) {
            showContent = empty || addVisible;
        } else {
            showContent = false;
        }

        int contentScrollVisibility;
        if ((localDirtyFlags & 0x37L) != 0) {
            // Combined result: the scroll content shows only when loading is true and at least one
            // of empty or addVisible is true; with loading false it is always gone.
            if (!loading) {
                showContent = false;
            }
            if ((localDirtyFlags & 0x37L) != 0) {
                if (showContent) {
                    localDirtyFlags |= 0x80000L;
                } else {
                    localDirtyFlags |= 0x40000L;
                }
            }
            contentScrollVisibility = (showContent ? 0 : 8);
        } else {
            contentScrollVisibility = 0;
        }

        // Each view is written only when one of its inputs changed in this pass, using the same
        // masks as the computations above.
        if ((0x37L & localDirtyFlags) != 0) {
            this.contentScroll.setVisibility(contentScrollVisibility);
        }

        if ((0x31L & localDirtyFlags) != 0) {
            this.emptyStateLayout.setVisibility(emptyStateLayoutVisibility);
        }

        // The add-card label and button share one listener, so both route to the same presenter
        // callback.
        if ((0x28L & localDirtyFlags) != 0) {
            this.primaryText.setOnClickListener(primaryTextClickListener);
            this.addCardLabel.setOnClickListener(addCardClickListener);
            this.addCardButton.setOnClickListener(addCardClickListener);
        }

        if ((0x35L & localDirtyFlags) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }

        if ((0x34L & localDirtyFlags) != 0) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
            this.cardList.setVisibility(cardListVisibility);
        }

        if ((0x36L & localDirtyFlags) != 0) {
            this.addCardButton.setVisibility(addCardButtonVisibility);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // 26 and 65 are the variable ids the two setters also announce through
        // notifyPropertyChanged; any other id returns false, so the caller knows the variable was
        // not taken.
        if (26 == variableId) {
            setPresenter((ListPaymentMethodsFragment) variable);
        } else if (65 == variableId) {
            setViewModel((ListPaymentCardsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable final ListPaymentMethodsFragment Presenter) {
        // The new presenter takes effect on the next executeBindings pass, which rebinds the click
        // listeners through bit 0x8.
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final ListPaymentCardsViewModel ViewModel) {
        // Bit 0x10 is part of every visibility mask, so a new view model re-registers all three
        // observables and recomputes every visibility.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Forwards clicks on the primary text to the fragment's onManageCardsClick; one instance is
     * kept in mPrimaryClickListener and retargeted by bind.
     */
    public static class PaymentCardsPrimaryClickListener implements View.OnClickListener {
        public ListPaymentMethodsFragment fragment;

        @Override
        public void onClick(final View v) {
            // bind sets fragment, and executeBindings attaches this listener only after binding a
            // non-null presenter.
            this.fragment.onManageCardsClick(v);
        }

        public PaymentCardsPrimaryClickListener bind(final ListPaymentMethodsFragment value) {
            this.fragment = value;
            // Returns null for a null fragment so the result can be passed straight to
            // setOnClickListener.
            return (value == null) ? null : this;
        }
    }

    public static class PaymentCardsSecondaryClickListener implements View.OnClickListener {

        public ListPaymentMethodsFragment fragment;

        @Override
        public void onClick(final View v) {
            // Routes clicks from both the add-card label and the add-card button to onAddCardClick
            // on the bound fragment.
            this.fragment.onAddCardClick(v);
        }

        public PaymentCardsSecondaryClickListener bind(final ListPaymentMethodsFragment value) {
            this.fragment = value;
            return (value == null) ? null : this;
        }
    }
}
