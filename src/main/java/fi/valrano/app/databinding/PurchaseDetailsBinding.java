/*
 * Binds a purchase-code details screen to a PurchaseCodeViewModel and a PurchaseCodeBaseFragment
 * handler. It covers the title, the code text with its alpha and visibility, the hint text, the
 * product image and its tint, and the action button's text and click listener. It also pushes a
 * club-details model into an included user-information binding. Eight view-model observables are
 * registered as local fields 0 to 7; their change callbacks and the two setters OR bits into
 * mDirtyFlags. executeBindings snapshots those bits, reads only the values whose bits are set and
 * updates only the matching views. The three included bindings are invalidated, checked and
 * executed alongside this one.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.decoration.ViewValueAnimator;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.purchase.common.order.details.OrderClubDetailsViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.util2.ImageTintUtils;

public class PurchaseDetailsBinding extends AbstractPurchaseCodeBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes =
        new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray sViewsWithIds;

    static {
        // The user-information layout is included into the view at slot 6 and its binding lands in
        // slot 10; two copies of the order-item layout go into the view at slot 7 and land in
        // slots 8 and 9.
        sIncludes.setIncludes(
          6,
          new String[] {"view_purchase_details_user_information"},
          new int[] {10},
          new int[] {R.layout.view_purchase_details_user_information});
        sIncludes.setIncludes(
          7,
          new String[] {"view_purchase_details_order_item", "view_purchase_details_order_item"},
          new int[] {8, 9},
          new int[] {
              R.layout.view_purchase_details_order_item, R.layout.view_purchase_details_order_item
          });

        sViewsWithIds = new SparseIntArray();
        // The product image has an id but no expression, so it is found by id and placed in slot
        // 11.
        sViewsWithIds.put(R.id.iv_product_image, 11);
    }

    /**
     * Built on the first bind that has a non-null handler and reused afterwards.
     */
    public ClickListener clickListener;
    // One bit per observable or variable whose bound views need refreshing
    public long mDirtyFlags;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final ImageView productImage;
    public final TextView subtitleText;
    public final TextView hintText;
    public final Button actionButton;
    public final LinearLayout userInfoContainer;
    public final OrderClubDetailsBinding userInformation;
    public final PurchaseCodeOrderItemBinding firstOrderItem;
    public final PurchaseCodeOrderItemBinding secondOrderItem;

    public PurchaseDetailsBinding(
        final DataBindingComponent bindingComponent,
        final View view) {
        // Twelve slots cover the eight tagged views, the three included bindings and the id-only
        // product image.
        this(
            bindingComponent,
            view,
            ViewDataBinding.mapBindings(
                bindingComponent,
                view,
                12,
                sIncludes,
                sViewsWithIds));
    }

    public PurchaseDetailsBinding(
        DataBindingComponent bindingComponent,
        View view,
        Object[] bindings) {
        // The 8 reserves eight observable slots, matching local field ids 0 to 7 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent,
              view,
              8,
              (ImageView) bindings[11],
              (LinearLayout) bindings[7]);

        mDirtyFlags = -1L;
        container.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        productImage = (ImageView) bindings[2];
        productImage.setTag(null);
        subtitleText = (TextView) bindings[3];
        subtitleText.setTag(null);
        hintText = (TextView) bindings[4];
        hintText.setTag(null);
        actionButton = (Button) bindings[5];
        actionButton.setTag(null);
        userInfoContainer = (LinearLayout) bindings[6];
        userInfoContainer.setTag(null);
        // Each included binding is registered as contained, and this binding also invalidates,
        // checks and executes each one in the methods below.
        userInformation = (OrderClubDetailsBinding) bindings[10];
        setContainedBinding(userInformation);
        firstOrderItem = (PurchaseCodeOrderItemBinding) bindings[8];
        setContainedBinding(firstOrderItem);
        secondOrderItem = (PurchaseCodeOrderItemBinding) bindings[9];
        setContainedBinding(secondOrderItem);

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
        // Pending work in any included binding counts as pending here, so callers waiting on this
        // binding also wait for the included layouts.
        if (firstOrderItem.hasPendingBindings()) {
            return true;
        }
        if (secondOrderItem.hasPendingBindings()) {
            return true;
        }
        if (userInformation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 2048, so this bit refreshes each view;
            // the included bindings are invalidated before the rebind is requested.
            mDirtyFlags = 2048L;
        }
        firstOrderItem.invalidateAll();
        secondOrderItem.invalidateAll();
        userInformation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object,
        final int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case sets the bit for
        // whatever observable sits in that slot; for example, slot 2 holds the title field and
        // sets bit 4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasCode((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelDescription((ObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelValue((WatchedString) object, fieldId);
            case 7 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelHasCode(ObservableBoolean ViewModelHasCode, int fieldId) {
        // Only fieldId 0, a change of the whole observable, sets the bit and returns true so a
        // rebind is scheduled; any other property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField ViewModelSubtitle,
        int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(ObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelDescription(ObservableField ViewModelDescription,
        int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelValue(WatchedString ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        // Property id 62 of the purchase-code string sets its own bit 1024, which only the
        // code-text mask 3648 tests.
        if (fieldId == 62) {
            synchronized (this) {
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    public void setUserInformationModel(final PurchaseCodeBaseFragment UserInfo) {
        // Bit 256 is tested only by the listener mask 2304, so a new handler rebuilds the button
        // listener and nothing else.
        this.handler = UserInfo;
        synchronized (this) {
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setViewModel(final PurchaseCodeViewModel ViewModel) {
        // Bit 512 is part of every view-model mask, so a new view model re-reads and re-registers
        // all eight observables.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 26 sets the handler and 65 the view model; any other id returns false so the
        // caller knows it was not consumed.
        if (26 == variableId) {
            setUserInformationModel((PurchaseCodeBaseFragment) variable);
        } else if (65 == variableId) {
            setViewModel((PurchaseCodeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PurchaseCodeBaseFragment handler = this.handler;
        final PurchaseCodeViewModel ViewModel = this.viewModel;
        Drawable ViewModelIcon = null;
        boolean viewModelIconTintedGet = false;
        int ViewModelVisibleViewGONEViewVISIBLE = 0;
        String stringValueOf = null;
        String ViewModelButtonTextGet = null;
        String purchaseCodeDetailsHintView1 = null;
        String ViewModelTitleGet = null;
        ClickListener handlerOnFirstClickAndroidViewViewAndroidxDatabindingViewDataBindingInternalBR = null;
        OrderClubDetailsViewModel ViewModelClubDetailsViewModel = null;
        float ViewModelEnabledGetAfterHasCode = 0f;

        // 2304 is 2048 + 256, so the listener is rebuilt on a full invalidation or a new handler;
        // with a null handler the local stays null and the listener is cleared below.
        if (((dirtyFlags & 2304) != 0) && (handler != null)) {

            if (clickListener == null) {
                clickListener = new ClickListener();
            }
            handlerOnFirstClickAndroidViewViewAndroidxDatabindingViewDataBindingInternalBR =
                clickListener.withModel(handler);
        }

        // 3839 is 2048 + 1024 + 512 + 255: every view-model bit but not the handler's 256, so a
        // handler-only change skips all view-model reads.
        if ((dirtyFlags & 3839) != 0) {

            // 2561 is 2048 + 512 + 1. Example: the dimmed flag true gives alpha 0.5, while false
            // or a missing view model gives 1.0.
            if ((dirtyFlags & 2561) != 0) {
                ObservableBoolean ViewModelSubtitleDimmed = null;
                boolean viewModelSubtitleDimmedGet = false;

                if (ViewModel != null) {
                    ViewModelSubtitleDimmed = ViewModel.isLargePurchaseCodeTextDimmed();
                }
                // updateRegistration swaps whatever slot 0 watched before; passing null when there
                // is no view model stops listening.
                updateRegistration(0, ViewModelSubtitleDimmed);

                if (ViewModelSubtitleDimmed != null) {
                    viewModelSubtitleDimmedGet = ViewModelSubtitleDimmed.get();
                }

                if ((dirtyFlags & 2561) != 0) {
                    if (viewModelSubtitleDimmedGet) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
                if (viewModelSubtitleDimmedGet) {
                    ViewModelEnabledGetAfterHasCode = 0.5f;
                } else {
                    ViewModelEnabledGetAfterHasCode = 1.0f;
                }
            }
            // 2562 is 2048 + 512 + 2: when the code is visible the hint shows the instructions
            // string, otherwise the show-button string.
            if ((dirtyFlags & 2562) != 0) {
                ObservableBoolean ViewModelCodeShown = null;
                boolean viewModelCodeShownGet = false;

                if (ViewModel != null) {
                    ViewModelCodeShown = ViewModel.isLargePurchaseCodeVisible();
                }
                updateRegistration(1, ViewModelCodeShown);

                if (ViewModelCodeShown != null) {
                    viewModelCodeShownGet = ViewModelCodeShown.get();
                }

                if ((dirtyFlags & 2562) != 0) {
                    if (viewModelCodeShownGet) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
                if (viewModelCodeShownGet) {
                    purchaseCodeDetailsHintView1 = hintText.getResources().getString(R.string.purchase_code_details_instructions);
                } else {
                    purchaseCodeDetailsHintView1 = hintText.getResources().getString(R.string.active_orders_cell_showButton);
                }
            }

            // 2560 has no observable bit, so the club-details model is re-read only on a new view
            // model or a full invalidation.
            if ((dirtyFlags & 2560) != 0) {

                if (ViewModel != null) {
                    ViewModelClubDetailsViewModel = ViewModel.getClubDetails();
                } else {
                    ViewModelClubDetailsViewModel = null;
                }
            }
            if ((dirtyFlags & 2564) != 0) {
                ObservableField ViewModelTitle = null;

                if (ViewModel != null) {
                    ViewModelTitle = ViewModel.getTitle();
                }
                updateRegistration(2, ViewModelTitle);

                if (ViewModelTitle != null) {
                    ViewModelTitleGet = (String) ViewModelTitle.get();
                } else {
                    ViewModelTitleGet = null;
                }
            }
            // The value held by the order-time field is read as a Drawable and later shown in the
            // product image.
            if ((dirtyFlags & 2568) != 0) {
                ObservableField ViewModelIconField = null;

                if (ViewModel != null) {
                    ViewModelIconField = ViewModel.getOrderTimeDescription();
                }
                updateRegistration(3, ViewModelIconField);

                if (ViewModelIconField != null) {
                    ViewModelIcon = (Drawable) ViewModelIconField.get();
                } else {
                    ViewModelIcon = null;
                }
            }
            // Slot 4 is registered on the same getter as slot 1; true maps to 0 (View.VISIBLE) and
            // false to 8 (View.GONE).
            if ((dirtyFlags & 2576) != 0) {
                ObservableBoolean ViewModelSubtitleVisible = null;
                boolean viewModelSubtitleVisibleGet = false;

                if (ViewModel != null) {
                    ViewModelSubtitleVisible = ViewModel.isLargePurchaseCodeVisible();
                }
                updateRegistration(4, ViewModelSubtitleVisible);

                if (ViewModelSubtitleVisible != null) {
                    viewModelSubtitleVisibleGet = ViewModelSubtitleVisible.get();
                }

                if ((dirtyFlags & 2576) != 0) {
                    if (viewModelSubtitleVisibleGet) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if (viewModelSubtitleVisibleGet) {
                    ViewModelVisibleViewGONEViewVISIBLE = 0;
                } else {
                    ViewModelVisibleViewGONEViewVISIBLE = 8;
                }
            }
            if ((dirtyFlags & 2592) != 0) {
                ObservableField ViewModelButtonText = null;

                if (ViewModel != null) {
                    ViewModelButtonText = ViewModel.getActionText();
                }
                updateRegistration(5, ViewModelButtonText);

                if (ViewModelButtonText != null) {
                    ViewModelButtonTextGet = (String) ViewModelButtonText.get();
                } else {
                    ViewModelButtonTextGet = null;
                }
            }
            // 3648 is 2048 + 1024 + 512 + 64, so either a whole-object change or property 62 of
            // the purchase code refreshes the code text.
            if ((dirtyFlags & 3648) != 0) {
                WatchedString ViewModelSubtitle = null;

                if (ViewModel != null) {
                    ViewModelSubtitle = ViewModel.getPurchaseCode();
                }
                updateRegistration(6, ViewModelSubtitle);

                if (ViewModelSubtitle != null) {
                    stringValueOf = ViewModelSubtitle.getValue();
                } else {
                    stringValueOf = null;
                }
            }
            // A missing view model or observable gives false for the tint flag.
            if ((dirtyFlags & 2688) != 0) {
                ObservableBoolean ViewModelIconTinted = null;

                if (ViewModel != null) {
                    ViewModelIconTinted = ViewModel.isStatusIconDimmed();
                }
                updateRegistration(7, ViewModelIconTinted);

                if (ViewModelIconTinted != null) {
                    viewModelIconTintedGet = ViewModelIconTinted.get();
                } else {
                    viewModelIconTintedGet = false;
                }
            }
        }
        // Views are written only after all values are read, each under the same mask that read its
        // value, so a local left at its default is never applied.
        if ((dirtyFlags & 2564) != 0) {
            TextViewBindingAdapter.setText(this.titleText, ViewModelTitleGet);
        }
        if ((dirtyFlags & 2568) != 0) {
            ViewValueAnimator.setImageDrawableAnimated(this.productImage, ViewModelIcon, Boolean.TRUE);
        }
        if ((dirtyFlags & 2688) != 0) {
            // The gray color is resolved from resources on each pass and applied according to the
            // dimmed flag.
            ImageTintUtils.applyOptionalTint(this.productImage,
                ViewDataBinding.getColorFromResource(this.productImage, R.color.valrano_gray),
                viewModelIconTintedGet);
        }
        // View.setAlpha exists from API 11, hence the SDK check.
        if ((dirtyFlags & 2561) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.subtitleText.setAlpha(ViewModelEnabledGetAfterHasCode);
        }
        if ((dirtyFlags & 3648) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, stringValueOf);
        }
        if ((dirtyFlags & 2576) != 0) {
            this.subtitleText.setVisibility(ViewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 2562) != 0) {
            TextViewBindingAdapter.setText(this.hintText, purchaseCodeDetailsHintView1);
        }
        if ((dirtyFlags & 2304) != 0) {
            this.actionButton.setOnClickListener(handlerOnFirstClickAndroidViewViewAndroidxDatabindingViewDataBindingInternalBR);
        }
        if ((dirtyFlags & 2592) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, ViewModelButtonTextGet);
        }
        if ((dirtyFlags & 2560) != 0) {
            // The club-details model is pushed into the included binding before that binding is
            // executed below.
            this.userInformation.setViewModel(ViewModelClubDetailsViewModel);
        }
        // Included bindings are executed on every pass, whatever this binding's bits, so any work
        // pending in them is flushed here.
        ViewDataBinding.executeBindingsOn(this.firstOrderItem);
        ViewDataBinding.executeBindingsOn(this.secondOrderItem);
        ViewDataBinding.executeBindingsOn(this.userInformation);
    }

    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener {
        public PurchaseCodeBaseFragment model;

        /**
         * A null model returns null, so the action button gets no listener rather than one with
         * nothing to call.
         */
        public ClickListener withModel(PurchaseCodeBaseFragment model) {
            this.model = model;
            if (model == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.model.onFirstClick(view);
        }
    }
}
