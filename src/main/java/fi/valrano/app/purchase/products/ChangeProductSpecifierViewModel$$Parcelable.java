/*
 * Converts a ChangeProductSpecifierViewModel to and from an Android Parcel so it can be passed as
 * a Parcelable through Parceler. A model is encoded as an identity number, a -1 or 1 marker for
 * the presence of its load-state field, the enum name when present, and its options list as a
 * Serializable. Identities recorded in an IdentityCollection let a repeated instance be written as
 * a bare number and restored as the same object. writeModel and readModel must keep this field
 * order in step.
 */
package fi.valrano.app.purchase.products;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import fi.valrano.app.buildorder2.LoadState;

public class ChangeProductSpecifierViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel> {

    public fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel model;

    public static final Parcelable.Creator<ChangeProductSpecifierViewModel$$Parcelable> CREATOR = new Parcelable.Creator<ChangeProductSpecifierViewModel$$Parcelable>() {
        @Override
        public ChangeProductSpecifierViewModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map per top-level read pairs with the fresh map created in
            // writeToParcel.
            return new ChangeProductSpecifierViewModel$$Parcelable(ChangeProductSpecifierViewModel$$Parcelable.readModel(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public ChangeProductSpecifierViewModel$$Parcelable[] newArray(int size) {
            return new ChangeProductSpecifierViewModel$$Parcelable[size];
        }
    };

    public static fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel readModel(Parcel parcel, org.parceler.IdentityCollection identityMap) {

        fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel model_ = null;

        // A fully known identity returns the stored instance. An identity that is only reserved
        // signals a loop through construction and raises ParcelerRuntimeException.
        int identity_ = parcel.readInt();
        if (identityMap.containsKey(identity_)) {
            if (identityMap.isReserved(identity_)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel) identityMap.get(identity_);
        }

        // The reserved key stands in for the model until its constructor has run; the model is
        // then stored there and under the parcel's identity.
        int identity1 = identityMap.reserve();
        {
            // A non-negative marker means the field exists; a null name then restores a field
            // holding null, while -1 restores no field.
            if (parcel.readInt() >= 0) {
                String enumName = parcel.readString();
                fi.valrano.app.buildorder2.LoadState enumValue = enumName == null ? null : Enum.valueOf(LoadState.class, enumName);
                model_ = new fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel(new ObservableField<fi.valrano.app.buildorder2.LoadState>(enumValue),
                        (androidx.databinding.ObservableArrayList) parcel.readSerializable());
            } else {
                model_ = new fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel(null,
                        (androidx.databinding.ObservableArrayList) parcel.readSerializable());
            }
            identityMap.put(identity1, model_);
        }
        identityMap.put(identity_, model_);
        return model_;
    }

    public static void writeModel(fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel model_, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {

        // -1 means this instance is new in the current parcel; otherwise only its earlier identity
        // number is written.
        int identity1 = identityMap.getKey(model_);
        if (identity1 != -1) {
            parcel.writeInt(identity1);
            return;
        }

        identity1 = identityMap.put(model_);
        parcel.writeInt(identity1);

        {
            // Writing -1 for a missing field and 1 before the name lets readModel choose the right
            // constructor call.
            if (model_.getLoadState() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                androidx.databinding.ObservableField<fi.valrano.app.buildorder2.LoadState> enum_ = model_.getLoadState();
                LoadState loadState = enum_.get();
                parcel.writeString(loadState == null ? null : loadState.name());
            }
            // Options are written last, matching the second constructor argument read in
            // readModel.
            parcel.writeSerializable(model_.getOptions());
        }
    }

    @Override
    public fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel getParcel() {
        return model;
    }

    public ChangeProductSpecifierViewModel$$Parcelable(fi.valrano.app.purchase.products.ChangeProductSpecifierViewModel model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeModel(model, parcel, flags, new org.parceler.IdentityCollection());
    }
}
