/*
 * Holds the bindable state of a coupon customization in which a count is chosen between zero and a
 * maximum for a set of product ids. The counting constructor sets the maximum first and then
 * applies the starting count. Each count change goes through applyCount, which checks the range
 * and refreshes the hasSelection, canIncrease and canDecrease flags through updateButtons.
 * getSelectedCount returns the maxCount field, while getMaxCount returns the current value of the
 * selectedCount observable; isAvailable, setMaxCount and updateButtons all read the current count
 * through getMaxCount. The second constructor only assigns the values it is given and serves the
 * Parcelable wrapper.
 */
package fi.valrano.app.ui.viewmodel.coupons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import fi.valrano.app.coupon4.CouponCustomization;
import fi.valrano.app.coupon4.CouponType;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.Assert;

@org.parceler.Parcel
public final class CouponMultiProductCustomizationViewModel implements CouponCustomization
{
    @NonNull
    public final CouponType type;

    @NonNull
    public final ProductId addOnProductId, primaryProductId, secondaryProductId;

    @NonNull
    public final ObservableField label;

    @NonNull
    public final ObservableInt selectedCount;

    @NonNull
    public final ObservableBoolean hasSelection;

    /**
     * The upper bound of the count. It is not final because setMaxCount changes it, and it holds 0
     * until the counting constructor calls setMaxCount.
     */
    public int maxCount;

    @NonNull
    public final ObservableField subtitle;

    @NonNull
    public final ObservableBoolean canIncrease, canDecrease;

    public CouponMultiProductCustomizationViewModel(
        @NonNull CouponType type,
        @NonNull ProductId primaryProductId,
        @NonNull ProductId addOnProductId,
        @NonNull ProductId secondaryProductId,
        @NonNull String label,
        @NonNull String subtitle,
        int production,
        int maxCount
        )
    {
        this.type = type;
        this.primaryProductId = primaryProductId;
        this.addOnProductId = addOnProductId;
        this.secondaryProductId = secondaryProductId;
        this.label = new ObservableField(label);
        this.subtitle = new ObservableField(subtitle);
        this.hasSelection = new ObservableBoolean();
        this.selectedCount = new ObservableInt(0);
        this.canIncrease = new ObservableBoolean();
        this.canDecrease = new ObservableBoolean();

        // setMaxCount must run first because applyCount checks the count against maxCount. For
        // example, maxCount 3 and production 2 gives count 2 with both buttons enabled. With
        // maxCount 0, setMaxCount returns early because the field already holds 0, and production
        // must then be 0 to pass the check.
        setMaxCount(maxCount);
        applyCount(production);
    }

    // Used by the generated Parcelable to restore a saved instance.
    public CouponMultiProductCustomizationViewModel(
        @NonNull CouponType type,
        @NonNull ProductId primaryProductId,
        @NonNull ProductId addOnProductId,
        @NonNull ProductId secondaryProductId,
        @NonNull ObservableField label,
        @NonNull ObservableInt selectedCount,
        @NonNull ObservableBoolean hasSelection,
        int maxCount,
        @NonNull ObservableField subtitle,
        @NonNull ObservableBoolean canIncrease,
        @NonNull ObservableBoolean canDecrease
        )
    {
        this.type = type;
        this.primaryProductId = primaryProductId;
        this.secondaryProductId = secondaryProductId;
        this.label = label;
        this.selectedCount = selectedCount;
        this.hasSelection = hasSelection;
        this.maxCount = maxCount;
        this.subtitle = subtitle;
        this.canIncrease = canIncrease;
        this.canDecrease = canDecrease;
        this.addOnProductId = addOnProductId;
    }

    @NonNull
    @Override
    public ProductId getProductId()
    {
        return primaryProductId;
    }

    @Override
    public boolean isAvailable()
    {
        // getMaxCount reads the selectedCount observable, so this is true only once the current
        // count is above zero.
        return getMaxCount() > 0;
    }

    @Override
    public void setSelectedCount(int count)
    {
        applyCount(count);
    }

    @Override
    public int getSelectedCount()
    {
        return maxCount;
    }

    @Override
    public int getMaxCount()
    {
        return selectedCount.get();
    }

    @Override
    public @Nullable ProductId getUpgradeProductId()
    {
        return secondaryProductId;
    }

    @Override
    public void setMaxCount(int maxCount)
    {
        // An unchanged maximum returns here and skips updateButtons as well.
        if(this.maxCount == maxCount)
            return;
        this.maxCount = maxCount;

        // Clamps a count that the new maximum would leave out of range. For example, a count of 5
        // with a new maximum of 3 is applied as 3, so applyCount's range check still passes.
        if(getMaxCount() > maxCount)
            applyCount(maxCount);

        updateButtons();
    }

    @Override
    public CouponType getType()
    {
        return type;
    }

    public final void applyCount(int count)
    {
        // The range check runs before the observable is set, so the stored count is only updated
        // for values from 0 to maxCount inclusive.
        Assert.check(count >= 0 && count <= maxCount);
        selectedCount.set(count);
        updateButtons();
    }

    public ObservableField getSubtitle()
    {
        return subtitle;
    }

    public ObservableInt getSelectedCountObservable()
    {
        return selectedCount;
    }

    public ObservableField getLabel()
    {
        return label;
    }

    public @NonNull ProductId getAddOnProductId()
    {
        return addOnProductId;
    }

    public ObservableBoolean getCanDecrease()
    {
        return canDecrease;
    }

    public ObservableBoolean getCanIncrease()
    {
        return canIncrease;
    }

    public ObservableBoolean getHasSelection()
    {
        return hasSelection;
    }

    public final void updateButtons()
    {
        // Both buttons depend on this flag, so with maxCount 0 both end up disabled. With maxCount
        // 3, a count of 0 enables only increase, 1 or 2 enables both, and 3 enables only decrease.
        hasSelection.set(maxCount > 0);
        final int currentCount = getMaxCount();
        // This local copy of the flag, just set above, shadows the field of the same name.
        final boolean hasSelection = this.hasSelection.get();
        canDecrease.set(hasSelection && currentCount > 0);
        canIncrease.set(hasSelection && currentCount < maxCount);
    }
}
