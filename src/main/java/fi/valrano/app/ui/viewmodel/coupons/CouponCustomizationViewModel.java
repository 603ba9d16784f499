/*
 * Holds one coupon customization option: a fixed type and product ids, an observable label and
 * note, and two observable flags. selected is what isAvailable and getMaxCount report, while
 * applied is what getSelectedCount reports. setMaxCount and setSelectedCount map counts of 0 or 1
 * onto these flags, so the CouponCustomization interface sees counts while the state itself lives
 * in ObservableBoolean fields.
 */
package fi.valrano.app.ui.viewmodel.coupons;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import fi.valrano.app.coupon4.CouponCustomization;
import fi.valrano.app.coupon4.CouponType;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.Assert;

import org.parceler.Parcel;

@Parcel
public class CouponCustomizationViewModel implements CouponCustomization {
    public final CouponType type;
    public final ProductId productId;
    public final ProductId altProductId;
    public final ProductId bonusProductId;
    public final ObservableField label;
    public final ObservableBoolean selected;
    public final ObservableBoolean applied;
    public final ObservableField note;

    public ObservableField getNote() {
        return note;
    }
    public ObservableField getLabel() {
        return label;
    }
    public ProductId getAltProductId() {
        return altProductId;
    }
    @Override
    public ProductId getProductId() {
        return productId;
    }
    @Override
    public boolean isAvailable() {
        return selected.get();
    }
    public ObservableBoolean getSelected() {
        return selected;
    }
    public ObservableBoolean getApplied() {
        return applied;
    }
    /**
     * Delegates to setSelected; the parcel read path uses it to restore the selected flag.
     */
    public void setSelection(final boolean selected) { setSelected(selected); }
    /**
     * Checks with Assert that the count is 0 or 1 and is 1 only while applied is set; selected
     * then becomes true exactly when the count is 1.
     */
    @Override
    public void setSelectedCount(final int selectedCount) {
        Assert.check(selectedCount == 0 || selectedCount == 1);
        Assert.check(applied.get() || selectedCount == 0);
        setSelected(selectedCount == 1);
    }

    /**
     * Reads applied, not selected, so it can differ from getMaxCount, for example 1 against 0 when
     * applied is true but selected is false.
     */
    @Override
    public int getSelectedCount() {
        return getApplied().get() ? 1 : 0;
    }

    @Override
    public int getMaxCount() {
        return isAvailable() ? 1 : 0;
    }

    @Override
    public ProductId getUpgradeProductId() {
        return bonusProductId;
    }

    /**
     * Any count above 0 sets applied; a 0 clears applied and then selected too, so for example
     * setMaxCount(0) with selected true leaves both flags false.
     */
    @Override
    public void setMaxCount(final int maxCount) {
        Assert.check(maxCount == 0 || maxCount == 1);
        setApplied(maxCount > 0);
        if (!getApplied().get()) {
            setSelected(false);
        }
    }

    @Override
    public CouponType getType() {
        return type;
    }

    public final void setApplied(boolean applied) {
        this.applied.set(applied);
    }

    public final void setSelected(final boolean selected) {
        this.selected.set(selected);
    }

    /**
     * Keeps the given observables themselves, so the caller and this object share them; the parcel
     * read path uses this constructor.
     */
    public CouponCustomizationViewModel(final CouponType type,
                                        final ProductId productId,
                                        final ProductId altProductId,
                                        final ProductId bonusProductId,
                                        final ObservableField label,
                                        final ObservableBoolean selected,
                                        final ObservableBoolean applied,
                                        final ObservableField note) {
        this.type = type;
        this.productId = productId;
        this.altProductId = altProductId;
        this.bonusProductId = bonusProductId;
        this.label = label;
        this.selected = selected;
        this.applied = applied;
        this.note = note;
    }

    /**
     * Wraps the plain strings and booleans in new observables and sets the flags through the
     * setters; unlike setMaxCount, it does not clear selected when applied is false.
     */
    public CouponCustomizationViewModel(final CouponType type,
                                        final ProductId productId,
                                        final ProductId altProductId,
                                        final ProductId bonusProductId,
                                        final String label,
                                        final String note,
                                        final boolean selected,
                                        final boolean applied) {
        this.type = type;
        this.productId = productId;
        this.altProductId = altProductId;
        this.bonusProductId = bonusProductId;
        this.label = new ObservableField(label);
        this.selected = new ObservableBoolean();
        this.note = new ObservableField(note);
        this.applied = new ObservableBoolean();
        setApplied(applied);
        setSelected(selected);
    }
}
