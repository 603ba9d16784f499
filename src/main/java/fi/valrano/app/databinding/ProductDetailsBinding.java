/*
 * Binds the product details screen to a ProductDetailsViewModel and sends the order and details
 * button clicks to a ProductDetailsFragment. Setting either variable, or a change in one of seven
 * registered observables, only ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * then takes a snapshot of the bits, clears them, and updates only the views whose masks overlap
 * them. Bits 0x1 to 0x40 follow the observables, 0x80 the view model, 0x100 the presenter and
 * 0x200 a full refresh. The order button's text depends on whether a price is present, and its
 * visibility on whether the product id is valid.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.screens.ProductDetailsFragment;
import fi.valrano.app.ui.viewmodel.products.ProductDetailsViewModel;

public class ProductDetailsBinding extends ProductDetailsFragmentBinding {

    /**
     * This layout has no included layouts, so sIncludes stays null.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image and the info list have no binding expressions; their ids map straight to slots
        // 8 and 9 of the 10-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_product_image, 8);
        sViewsWithIds.put(R.id.rv_info_texts, 9);
    }
    // views
    public final Button detailsButton;
    public final Button orderButton;
    public final TextView priceText;
    public final ScrollView scrollView;
    public final TextView nameText;
    /**
     * Both listeners are created on first use in executeBindings and reused afterwards; a rebind
     * only swaps the presenter they call.
     */
    public DetailsClickListener detailsClickListener;
    public OrderClickListener orderClickListener;
    public final TextView subtitleText;

    public ProductDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array from the inflated tree; the other constructor unpacks
        // it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ProductDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local ids (0 to 6) that onFieldChange handles. Slots 8, 9,
        // 1 and 4 go to view fields declared in the parent class.
        super(bindingComponent, root, 7
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.detailsButton = (Button) bindings[6];
        this.detailsButton.setTag(null);
        this.orderButton = (Button) bindings[2];
        this.orderButton.setTag(null);
        this.priceText = (TextView) bindings[7];
        this.priceText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind; views are written only once executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (33 == variableId) {
            setViewModel((ProductDetailsViewModel) variable);
        } else {
            if (26 != variableId) {
                return false;
            }
            setPresenter((ProductDetailsFragment) variable);
        }
        return true;
    }

    @Override
    public void setPresenter(ProductDetailsFragment presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ProductDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrice((ObservableField) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeHasDetailsButton((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 4 :
                return onChangeAdditionalInfo((ObservableField) object, fieldId);
            case 5 :
                return onChangeProductId((ObservableField) object, fieldId);
            case 6 :
                return onChangeDescriptionVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Handlers react only to fieldId 0, a change of the whole value; other property ids return
     * false and trigger no rebind.
     */
    public final boolean onChangePrice(ObservableField Price, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubtitle(ObservableField Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHasDetailsButton(ObservableBoolean HasDetailsButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAdditionalInfo(ObservableField AdditionalInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeProductId(ObservableField ProductId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDescriptionVisible(ObservableBoolean DescriptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProductDetailsViewModel viewModel = this.viewModel;
        ProductDetailsFragment presenter = this.presenter;
        String priceString;
        boolean hasPrice;
        String nameString;
        int detailsButtonVisibility;
        String descriptionString;
        String infoString;
        int visibilityDescription;
        int orderButtonVisibility;
        int subtitleTextVisibility;
        int scrollViewVisibilityOther;

        // 0x2ff is the union of all view-model masks. When none is hit, the derived values keep
        // defaults and are not written, because each view update below tests its own mask.
        if ((dirtyFlags & 0x2ffL) != 0L) {
            // The price is registered as id 0. TextUtils.isEmpty returns true for both null and
            // zero-length text, so hasPrice is false in either case.
            if ((dirtyFlags & 0x281L) != 0L) {
                ObservableField<String> price = (viewModel == null) ? null : viewModel.getProductPrice();
                updateRegistration(0, price);
                priceString = (price != null) ? price.get() : null;
                hasPrice = !TextUtils.isEmpty(priceString);
                if ((dirtyFlags & 0x281L) != 0L) {
                    // 0x2000 records that a price exists; it later gates building the order text
                    // that includes the price.
                    if (hasPrice) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                priceString = null;
                hasPrice = false;
            }
            // getProductDescription() fills subtitleText. An empty or missing value gives 8
            // (View.GONE), removing the subtitle from the layout.
            if ((dirtyFlags & 0x282L) != 0L) {
                ObservableField<String> subtitle = (viewModel == null) ? null : viewModel.getProductDescription();
                updateRegistration(1, subtitle);
                nameString = (subtitle != null) ? subtitle.get() : null;
                boolean subtitleEmpty = TextUtils.isEmpty(nameString);
                if ((dirtyFlags & 0x282L) != 0L) {
                    dirtyFlags |= subtitleEmpty ? 0x20000L : 0x10000L;
                }
                subtitleTextVisibility = subtitleEmpty ? 8 : 0;
            } else {
                nameString = null;
                subtitleTextVisibility = 0;
            }
            // isExtraInfoAvailable() shows the details button when true; false or a missing view
            // model hides it.
            if ((dirtyFlags & 0x284L) != 0L) {
                ObservableBoolean visible = (viewModel == null) ? null : viewModel.isExtraInfoAvailable();
                updateRegistration(2, visible);
                boolean visibleValue = (visible != null) ? visible.get() : false;
                if ((dirtyFlags & 0x284L) != 0L) {
                    dirtyFlags |= visibleValue ? 0x80000L : 0x40000L;
                }
                detailsButtonVisibility = visibleValue ? 0 : 8;
            } else {
                detailsButtonVisibility = 0;
            }
            // getProductName() is observed as id 3 and its text goes to titleText unchanged.
            if ((dirtyFlags & 0x288L) != 0L) {
                ObservableField<String> title = (viewModel == null) ? null : viewModel.getProductName();
                updateRegistration(3, title);
                descriptionString = (title != null) ? title.get() : null;
            } else {
                descriptionString = null;
            }
            // getRestaurantName() fills nameText. Its emptiness hides nameText and priceText
            // together; for example, a null name gives 8 for both.
            if ((dirtyFlags & 0x290L) != 0L) {
                ObservableField<String> info = (viewModel == null) ? null : viewModel.getRestaurantName();
                updateRegistration(4, info);
                infoString = (info != null) ? info.get() : null;
                boolean infoEmpty = TextUtils.isEmpty(infoString);
                if ((dirtyFlags & 0x290L) != 0L) {
                    dirtyFlags |= infoEmpty ? 0x8000L : 0x4000L;
                }
                visibilityDescription = infoEmpty ? 8 : 0;
            } else {
                infoString = null;
                visibilityDescription = 0;
            }
            // ProductId.isValid receives null when there is no view model or no id field, and its
            // result alone decides whether the order button is shown.
            if ((dirtyFlags & 0x2a0L) != 0L) {
                ObservableField<ProductId> productId = (viewModel == null) ? null : viewModel.getProductId();
                updateRegistration(5, productId);
                boolean validProductId = ProductId.isValid(productId != null ? productId.get() : null);
                if ((dirtyFlags & 0x2a0L) != 0L) {
                    dirtyFlags |= validProductId ? 0x200000L : 0x100000L;
                }
                orderButtonVisibility = validProductId ? 0 : 8;
            } else {
                orderButtonVisibility = 0;
            }
            // getShowUnAvailable() drives descriptionText: true shows it, while false or a missing
            // view model hides it.
            if ((dirtyFlags & 0x2c0L) != 0L) {
                ObservableBoolean descriptionVisible = (viewModel == null) ? null : viewModel.getShowUnAvailable();
                updateRegistration(6, descriptionVisible);
                boolean descriptionVisibleValue = (descriptionVisible != null) ? descriptionVisible.get() : false;
                if ((dirtyFlags & 0x2c0L) != 0L) {
                    dirtyFlags |= descriptionVisibleValue ? 0x800L : 0x400L;
                }
                scrollViewVisibilityOther = descriptionVisibleValue ? 0 : 8;
            } else {
                scrollViewVisibilityOther = 0;
            }
        } else {
            priceString = null;
            nameString = null;
            descriptionString = null;
            infoString = null;
            subtitleTextVisibility = 0;
            orderButtonVisibility = 0;
            scrollViewVisibilityOther = 0;
            hasPrice = false;
            detailsButtonVisibility = 0;
            visibilityDescription = 0;
        }
        OrderClickListener orderClickListenerAndroidxDatabindingViewDataBindingNull;
        DetailsClickListener detailsClickListenerAndroidxDatabindingViewDataBindingNull;
        // Listeners are refreshed only on a presenter change or a full refresh. A null presenter
        // leaves both null, which removes the buttons' click handlers.
        if ((dirtyFlags & 0x300L) != 0L && presenter != null) {
            if (orderClickListener == null) {
                orderClickListener = new OrderClickListener();
            }
            orderClickListenerAndroidxDatabindingViewDataBindingNull = orderClickListener.setListener(presenter);
            if (detailsClickListener == null) {
                detailsClickListener = new DetailsClickListener();
            }
            detailsClickListenerAndroidxDatabindingViewDataBindingNull = detailsClickListener.setListener(presenter);
        } else {
            detailsClickListenerAndroidxDatabindingViewDataBindingNull = null;
            orderClickListenerAndroidxDatabindingViewDataBindingNull = null;
        }
        String orderWithPriceString;
        // The formatted text is built only on the hasPrice branch. For example, price "4,50"
        // becomes the format argument of products_detail_view_order_button.
        if ((dirtyFlags & 0x2000L) != 0L) {
            orderWithPriceString = this.orderButton.getResources().getString(R.string.products_detail_view_order_button, priceString);
        } else {
            orderWithPriceString = null;
        }
        // without a price the order button uses the text that has no price in it
        String orderButtonText = ((dirtyFlags & 0x281L) != 0L)
                ? (!hasPrice ? this.orderButton.getResources().getString(R.string.products_detail_view_order_button_withoutPrice) : orderWithPriceString)
                : null;
        // The text is rewritten whenever the price or the view model changes, so clearing the
        // price switches back to the text without a price.
        if ((dirtyFlags & 0x281L) != 0L) {
            TextViewBindingAdapter.setText(this.orderButton, orderButtonText);
        }
        // orderButton forwards to the presenter's onCloseClicked, and detailsButton forwards to
        // onRetryClicked.
        if ((dirtyFlags & 0x300L) != 0L) {
            this.orderButton.setOnClickListener(orderClickListenerAndroidxDatabindingViewDataBindingNull);
            this.detailsButton.setOnClickListener(detailsClickListenerAndroidxDatabindingViewDataBindingNull);
        }
        if ((dirtyFlags & 0x2a0L) != 0L) {
            this.orderButton.setVisibility(orderButtonVisibility);
        }
        // Text and visibility update together, so the restaurant name and priceText appear and
        // disappear as a pair.
        if ((dirtyFlags & 0x290L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, infoString);
            this.nameText.setVisibility(visibilityDescription);
            this.priceText.setVisibility(visibilityDescription);
        }
        // The subtitle text and its visibility come from the same observable, so an empty
        // description never leaves a blank visible line.
        if ((dirtyFlags & 0x282L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, nameString);
            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
        if ((dirtyFlags & 0x284L) != 0L) {
            this.detailsButton.setVisibility(detailsButtonVisibility);
        }
        if ((dirtyFlags & 0x288L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, descriptionString);
        }
        // Only visibility is bound here; descriptionText gets its text through the parent's slot
        // from the constructor.
        if ((dirtyFlags & 0x2c0L) != 0L) {
            this.descriptionText.setVisibility(scrollViewVisibilityOther);
        }
    }
    // Listener Stub Implementations
    public static class DetailsClickListener implements View.OnClickListener{
        public ProductDetailsFragment value;
        /**
         * setListener returns this only for a non-null fragment; onClick calls
         * value.onRetryClicked without checking it.
         */
        public DetailsClickListener setListener(ProductDetailsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRetryClicked(arg0);
        }
    }

    public static class OrderClickListener implements View.OnClickListener{
        public ProductDetailsFragment value;
        /**
         * Same pattern as the details listener: the view receives this instance only for a
         * non-null fragment, and clicks call onCloseClicked.
         */
        public OrderClickListener setListener(ProductDetailsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCloseClicked(arg0);
        }
    }
    // dirty flag
    public long mDirtyFlags = -0x1L;
}
