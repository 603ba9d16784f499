/*
 * Converts a CouponMultiProductCustomizationViewModel to and from an Android Parcel using the
 * Parceler wrapper contract. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and pass it to the static write and read methods. Those two methods must walk the fields in
 * exactly the same order: identity, coupon type name, three product ids, label, count observable,
 * selection flag, one int, subtitle, then the two button flags. The shared IdentityCollection lets
 * an instance that appears more than once be written in full only once and then referred to by its
 * identity number.
 */
package fi.valrano.app.ui.viewmodel.coupons;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import fi.valrano.app.coupon4.CouponType;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductId$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponMultiProductCustomizationViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel> {

    /**
     * The wrapped instance; getParcel hands it back after createFromParcel has rebuilt it.
     */
    public CouponMultiProductCustomizationViewModel model;

    public CouponMultiProductCustomizationViewModel$$Parcelable(CouponMultiProductCustomizationViewModel model) {
        this.model = model;
    }

    public static final Parcelable.Creator<CouponMultiProductCustomizationViewModel$$Parcelable> CREATOR = new Parcelable.Creator<CouponMultiProductCustomizationViewModel$$Parcelable>() {
        @Override
        public CouponMultiProductCustomizationViewModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own identity map, so identity numbers from one
            // parcel are never matched against another.
            return new CouponMultiProductCustomizationViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CouponMultiProductCustomizationViewModel$$Parcelable[] newArray(int size) {
            return new CouponMultiProductCustomizationViewModel$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.model, parcel, flags, new IdentityCollection());
    }

    /**
     * If the leading identity is already in the map, that instance was restored earlier in this
     * parcel and is returned as is. A slot that is reserved but not yet filled means the read has
     * come back to an object still being built, and that cannot be resolved because the
     * constructor needs every value first.
     */
    public static CouponMultiProductCustomizationViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CouponMultiProductCustomizationViewModel) identityMap.get(identity);
        }
        // The slot is reserved before any nested read, so a nested ProductId read that loops back
        // to this instance hits the isReserved check instead of recursing.
        int reservation = identityMap.reserve();
        String typeName = parcel.readString();
        // The type travels as its enum constant name. A null name restores null, and a name with
        // no matching constant makes Enum.valueOf throw IllegalArgumentException.
        CouponType type = (typeName == null) ? null : Enum.valueOf(CouponType.class, typeName);
        // The three ids are read in the order write emits them: primary from getProductId, then
        // the add-on, then the one from getUpgradeProductId.
        ProductId primaryProductId = ProductId$$Parcelable.read(parcel, identityMap);
        ProductId addOnProductId = ProductId$$Parcelable.read(parcel, identityMap);
        ProductId secondaryProductId = ProductId$$Parcelable.read(parcel, identityMap);
        ObservableField label;
        // Write puts -1 before a null label and 1 before a present one, so any negative marker
        // means there is no string to read.
        if (parcel.readInt() < 0) {
            label = null;
        } else {
            label = new ObservableField(parcel.readString());
        }
        ObservableInt selectedCount = (ObservableInt) parcel.readParcelable(CouponMultiProductCustomizationViewModel$$Parcelable.class.getClassLoader());
        ObservableBoolean hasSelection = (ObservableBoolean) parcel.readParcelable(CouponMultiProductCustomizationViewModel$$Parcelable.class.getClassLoader());
        // This is the int that write took from getSelectedCount, which returns the maxCount field,
        // so it is restored as maxCount.
        int maxCount = parcel.readInt();
        ObservableField subtitle;
        if (parcel.readInt() < 0) {
            subtitle = null;
        } else {
            subtitle = new ObservableField(parcel.readString());
        }
        ObservableBoolean canIncrease = (ObservableBoolean) parcel.readParcelable(CouponMultiProductCustomizationViewModel$$Parcelable.class.getClassLoader());
        ObservableBoolean canDecrease = (ObservableBoolean) parcel.readParcelable(CouponMultiProductCustomizationViewModel$$Parcelable.class.getClassLoader());
        // The eleven-argument constructor only assigns fields and never calls applyCount or
        // updateButtons, so the restored button flags are exactly the parcelled ones.
        CouponMultiProductCustomizationViewModel viewModel = new CouponMultiProductCustomizationViewModel(type, primaryProductId, addOnProductId, secondaryProductId, label, selectedCount, hasSelection, maxCount, subtitle, canIncrease, canDecrease);
        // Filling the reservation clears its reserved state, and the identity key lets later
        // back-references to this number resolve to the same instance.
        identityMap.put(reservation, viewModel);
        identityMap.put(identity, viewModel);
        return viewModel;
    }

    /**
     * getKey returns -1 for an instance this map has not seen. A seen instance is written as its
     * bare identity, and a new one is registered, given a fresh identity and followed by all of
     * its fields.
     */
    public static void write(CouponMultiProductCustomizationViewModel viewModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(viewModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(viewModel));
        CouponType type = viewModel.getType();
        // The enum is stored by name(), which is what read expects to pass to Enum.valueOf.
        parcel.writeString((type == null) ? null : type.name());
        ProductId$$Parcelable.write(viewModel.getProductId(), parcel, flags, identityMap);
        ProductId$$Parcelable.write(viewModel.getAddOnProductId(), parcel, flags, identityMap);
        ProductId$$Parcelable.write(viewModel.getUpgradeProductId(), parcel, flags, identityMap);
        if (viewModel.getLabel() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The observable's value is cast to String, so a label holding any other type throws
            // ClassCastException here.
            parcel.writeString((String) viewModel.getLabel().get());
        }
        parcel.writeParcelable(viewModel.getSelectedCountObservable(), flags);
        parcel.writeParcelable(viewModel.getHasSelection(), flags);
        // getSelectedCount returns the maxCount field, and read puts this int back into maxCount.
        parcel.writeInt(viewModel.getSelectedCount());
        if (viewModel.getSubtitle() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeString((String) viewModel.getSubtitle().get());
        }
        parcel.writeParcelable(viewModel.getCanIncrease(), flags);
        parcel.writeParcelable(viewModel.getCanDecrease(), flags);
    }

    @Override
    public CouponMultiProductCustomizationViewModel getParcel() {
        return this.model;
    }
}
