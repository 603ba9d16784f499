/*
 * Binds a product list screen's title and restaurant button to a BannerViewModel and a
 * ProductCategoryListFragment. The title comes from the view model's getBanners observable, the
 * restaurant button's label from its getItems observable, and button clicks go to the fragment's
 * onRetryClicked. The list and gradient views are only handed to the base class. Setters and
 * observable callbacks OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock and updates views whose masks match, re-registering observables
 * into local slots 0 and 1.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.parcel.BannerViewModel;
import fi.valrano.app.screens.ProductCategoryListFragment;
import fi.valrano.app.util.ScrollDrawable;

public class ProductDetailBinding extends ScrollableListBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The gradient and the RecyclerView are found by id into slots 3 and 4; slots 0 to 2 come from
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sd_gradient, 3);
        sViewsWithIds.put(R.id.rv_product_list, 4);
    }
    // views
    public final TextView mTitleView;
    public final Button mRestaurantButton;
    // click listener, reused between bindings
    public RestaurantClickListener mRetryClicked;
    // 0x1 title, 0x2 restaurant, 0x4 handler, 0x8 view model, 0x10 full rebind
    public long mDirtyFlags = -1L;
    public final FrameLayout mRootLayout;
    public ProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: 0 root layout, 1 title, 2 restaurant button, 3 gradient, 4
        // list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching local field ids 0 (title) and 1
        // (restaurant).
        super(bindingComponent, root, 2, (RecyclerView) bindings[4], (ScrollDrawable) bindings[3]);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mRestaurantButton = (Button) bindings[2];
        this.mRestaurantButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit here and lies in every mask executeBindings tests (0x14,
            // 0x1b, 0x19, 0x1a).
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title field and slot 1 the restaurant field; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeModelRestaurant((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelTitle(androidx.databinding.ObservableField object, int fieldId) {
        // Field id 0 sets 0x1, which is matched only by mask 0x19, so the next pass redraws only
        // the title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelRestaurant(androidx.databinding.ObservableField object, int fieldId) {
        // Field id 0 sets 0x2, which is matched by mask 0x1a, so the next pass relabels only the
        // restaurant button.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes arriving during the pass set bits for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductCategoryListFragment scrollHandler = mScrollHandler;
        BannerViewModel viewModel = mViewModel;
        RestaurantClickListener restaurantClickListener;
        // 0x14 is full rebind or handler change; the single listener is kept and only its
        // presenter is swapped, and a null fragment leaves it null so the button loses its click
        // handler.
        if ((dirtyFlags & 0x14L) != 0 && scrollHandler != null) {
            RestaurantClickListener listener = this.mRetryClicked;
            if (listener == null) {
                listener = new RestaurantClickListener();
                this.mRetryClicked = listener;
            }
            restaurantClickListener = listener.setPresenter(scrollHandler);
        } else {
            restaurantClickListener = null;
        }

        String modelTitle;
        boolean modelItemsEmpty;
        String restaurantName;
        // 0x1b is the union of the title mask 0x19 and the restaurant mask 0x1a; for example,
        // setViewModel gives 0x8, which matches both, so both fields are read and re-registered.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // viewModel.banners
                androidx.databinding.ObservableField titleField;
                if (viewModel != null) {
                    titleField = viewModel.getBanners();
                } else {
                    titleField = null;
                }
                // Registering null unregisters slot 0, and the title then becomes null.
                this.updateRegistration(0, titleField);
                if (titleField != null) {
                    modelTitle = (String) titleField.get();
                } else {
                    modelTitle = null;
                }
            } else {
                modelTitle = null;
            }
            long restaurantChanged = dirtyFlags & 0x1aL;
            if (restaurantChanged != 0) {
                // viewModel.items
                androidx.databinding.ObservableField restaurantField;
                if (viewModel != null) {
                    restaurantField = viewModel.getItems();
                } else {
                    restaurantField = null;
                }
                // modelItemsEmpty ends true only when the restaurant field or its value is null,
                // which selects the fallback label below.
                modelItemsEmpty = true;
                this.updateRegistration(1, restaurantField);
                if (restaurantField != null) {
                    restaurantName = (String) restaurantField.get();
                } else {
                    restaurantName = null;
                }
                if (restaurantName != null) {
                    modelItemsEmpty = false;
                }
                if (restaurantChanged != 0) {
                    dirtyFlags |= modelItemsEmpty ? 0x40L : 0x20L;
                }
            } else {
                restaurantName = null;
                modelItemsEmpty = false;
            }
        } else {
            restaurantName = null;
            modelTitle = null;
            modelItemsEmpty = false;
        }
        // Worked example: if getItems holds null, the button reads the notSelected string
        // resource; if it holds a name, the button shows that name; when 0x1a is clear, the value
        // is unused.
        long restaurantDirty = dirtyFlags & 0x1aL;
        // without a restaurant the button shows the "not selected" text
        String modelRestaurant = restaurantDirty != 0
                ? modelItemsEmpty
                ? mRestaurantButton.getResources()
                .getString(R.string.products_detail_view_restaurant_title_notSelected) : restaurantName : null;
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, modelTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Passing null here clears the click handling when no fragment is set.
            this.mRestaurantButton.setOnClickListener(restaurantClickListener);
        }
        if (restaurantDirty != 0) {
            // Relabels only when 0x2, 0x8 or 0x10 is dirty.
            TextViewBindingAdapter.setText(this.mRestaurantButton, modelRestaurant);
        }
    }
    // Listener Stub Implementations

    public static class RestaurantClickListener
        implements android.view.View.OnClickListener{
        public ProductCategoryListFragment mPresenter;
        public RestaurantClickListener setPresenter( ProductCategoryListFragment value) {
            mPresenter = value;
            // Returns null for a null fragment, so no listener is installed that would call a
            // missing presenter.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Restaurant button clicks go to the fragment's onRetryClicked.
            mPresenter.onRetryClicked(view);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setScrollHandler((ProductCategoryListFragment) variable);
        }
        else if (65 == variableId) {
            setViewModel((BannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setScrollHandler(ProductCategoryListFragment ScrollHandler) {
        // Bit 0x4 makes the next pass rebuild only the restaurant button's listener.
        this.mScrollHandler = ScrollHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BannerViewModel viewModel) {
        // Bit 0x8 makes the next pass re-read and re-register both observables of the new view
        // model.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
