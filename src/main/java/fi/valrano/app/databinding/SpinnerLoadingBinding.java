/*
 * Concrete binding for a spinner loading layout built on TextFlagsBinding. It shows or hides the
 * content block from flagOne, sizes the icon and its container's margins from flagTwo, fills three
 * text views from the three text variables and hides the hint when secondText is empty. Setters
 * only set a dirty bit and request a rebind; executeBindings copies and clears the bits under the
 * lock and touches only the views whose bits are set. The bits are 0x1 flagOne, 0x2 secondText,
 * 0x4 firstText, 0x8 thirdText, 0x10 flagTwo and 0x20 a full refresh.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.compat.ImageViewBindings;
import fi.valrano.app.util2.MarginUtils;

public class SpinnerLoadingBinding extends TextFlagsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views that have ids but no bound expressions take indices 8 to 11 of the array
     * mapBindings fills; indices 0 to 7 hold the root and the views read in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_lens_flare, 8);
        sViewsWithIds.put(R.id.iv_rotating_star, 9);
        sViewsWithIds.put(R.id.ll_displayed_content, 10);
        sViewsWithIds.put(R.id.iv_spinner_logo, 11);
    }
    public final RelativeLayout container3;
    public final LinearLayout contentLayout;
    public final TextView hintText;
    public final RelativeLayout imageContainer;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView titleText;

    /**
     * All bits are set at first; the constructor's invalidateAll then replaces the value with 32
     * (0x20).
     */
    public long mDirtyFlags = -1L;

    public SpinnerLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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
            // 0x20 appears in every mask in executeBindings, so this one bit refreshes every view,
            // including the fixed title color.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * No observable objects are registered (the local field count is 0), so there is never a field
     * change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a setter called during binding sets fresh bits
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flagTwo = this.flagTwo;
        boolean flagOneValue = false;
        boolean flagTwoValue = false;
        boolean secondTextEmpty = false;
        java.lang.String thirdText = this.thirdText;
        java.lang.String secondText = this.secondText;
        java.lang.String firstText = this.firstText;
        float imageContainerMargin = 0;
        float imageSize = 0;
        java.lang.Boolean flagOne = this.flagOne;
        int contentLayoutVisibility = 0;
        int hintTextVisibility = 0;

        // 0x21 means flagOne set or full refresh. safeUnbox turns a null Boolean into false, so a
        // missing flagOne hides the content layout.
        if (((dirtyFlags & 0x21L) != 0)) {
                // read safeUnbox(flagOne)
            flagOneValue = safeUnbox(flagOne);
            if (((dirtyFlags & 0x21L) != 0)) {
                if (flagOneValue) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read flagOne ? View.VISIBLE : View.GONE
            contentLayoutVisibility = (flagOneValue ? View.VISIBLE : View.GONE);
        }
        // 0x30 means flagTwo set or full refresh; a null flagTwo unboxes to false. For example,
        // true uses product_list_browse_image_size for the icon and margin_large for its
        // container, while false uses product_large_image_size and margin_medium.
        if (((dirtyFlags & 0x30L) != 0)) {
                // read safeUnbox(flagTwo)
            flagTwoValue = safeUnbox(flagTwo);
            if (((dirtyFlags & 0x30L) != 0)) {
                if (flagTwoValue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read flagTwo ? @dimen/product_list_browse_image_size : @dimen/product_large_image_size
            imageSize = (flagTwoValue ? iconTwo.getResources().getDimension(R.dimen.product_list_browse_image_size) : iconTwo.getResources().getDimension(R.dimen.product_large_image_size));


                // read flagTwo ? @dimen/margin_large : @dimen/margin_medium
            imageContainerMargin = (flagTwoValue ? imageContainer.getResources().getDimension(R.dimen.margin_large) : imageContainer.getResources().getDimension(R.dimen.margin_medium));
        }
        // 0x22 means secondText set or full refresh. TextUtils.isEmpty treats null and an empty
        // string alike, so either one hides hintText and any other text shows it.
        if (((dirtyFlags & 0x22L) != 0)) {
                // read TextUtils.isEmpty(secondText)
            secondTextEmpty = TextUtils.isEmpty(secondText);
            if (((dirtyFlags & 0x22L) != 0)) {
                if (secondTextEmpty) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read TextUtils.isEmpty(secondText) ? View.GONE : View.VISIBLE
            hintTextVisibility = (secondTextEmpty ? View.GONE : View.VISIBLE);
        }
        // Writing the same size as both minimum and maximum in each dimension pins the icon to a
        // square of that size; the margin goes on both the top and bottom of its container.
        if ((dirtyFlags & 0x30L) != 0) {
            ImageViewBindings.setMaxWidth(this.iconTwo, imageSize);
            ImageViewBindings.setMaxHeight(this.iconTwo, imageSize);
            ImageViewBindings.setMinimumWidth(this.iconTwo, imageSize);
            ImageViewBindings.setMinimumHeight(this.iconTwo, imageSize);

            MarginUtils.setTopMargin(this.imageContainer, imageContainerMargin);
            MarginUtils.setBottomMargin(this.imageContainer, imageContainerMargin);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        // Only a full refresh sets the white title color, since no variable feeds it, so it is
        // applied on the first bind and again after each invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.titleText.setTextColor(0xffffffff);
        }
        // thirdText (0x8) feeds primaryText and firstText (0x4) feeds secondaryText, so the
        // variable order differs from the view order.
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, thirdText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, firstText);
        }
        // hintText both shows secondText and takes its visibility from it, and both are updated
        // together under 0x22.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, secondText);
            this.hintText.setVisibility(hintTextVisibility);
        }
    }
    /**
     * Each setter stores the value, ORs its own bit and notifies the property id that setVariable
     * maps back to it. It then requests a rebind instead of updating views itself.
     */
    @Override
    public void setFlagOne(Boolean FlagOne) {
        this.flagOne = FlagOne;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setSecondText(String SecondText) {
        this.secondText = SecondText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setFirstText(String FirstText) {
        this.firstText = FirstText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setThirdText(String ThirdText) {
        this.thirdText = ThirdText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setFlagTwo(Boolean FlagTwo) {
        this.flagTwo = FlagTwo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * Property ids 50, 19, 18, 59 and 61 match those the setters pass to notifyPropertyChanged;
     * unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (50 == variableId) {
            setFlagOne((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setSecondText((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setFirstText((java.lang.String) variable);
        }
        else if (59 == variableId) {
            setThirdText((java.lang.String) variable);
        }
        else if (61 == variableId) {
            setFlagTwo((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public SpinnerLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local observable fields, and the views at indices 8, 2, 9, 11 and 10 are
        // handed to the parent constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            );
        // iconTwo, already set by the parent constructor, has its tag cleared here because this
        // class binds its size; the other views passed to the parent are left untouched.
        this.iconTwo.setTag(null);
        this.container3 = (android.widget.RelativeLayout) bindings[0];
        this.container3.setTag(null);
        this.imageContainer = (android.widget.RelativeLayout) bindings[1];
        this.imageContainer.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.primaryText = (android.widget.TextView) bindings[5];
        this.primaryText.setTag(null);
        this.secondaryText = (android.widget.TextView) bindings[6];
        this.secondaryText.setTag(null);
        this.hintText = (android.widget.TextView) bindings[7];
        this.hintText.setTag(null);
        // After the tags are cleared, setRootTag ties the root view to this binding, and
        // invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

}
