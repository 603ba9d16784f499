/*
 * Writes a ChangeProductChildViewModel into an Android Parcel and reads it back, wrapping the
 * model as a Parcelable for Parceler. Each model is encoded as an identity number, then a -1 or 1
 * flag for whether the load-state field exists, the enum name when it does, the options list as a
 * Serializable, and the upgraded flag as a Parcelable. An IdentityCollection maps identities to
 * instances, so a model met again is written as its number only and read back as the same object.
 * readModel must consume values in exactly the order writeModel produces them.
 */
package fi.valrano.app.purchase.products;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import fi.valrano.app.buildorder2.LoadState;

public class ChangeProductChildViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.purchase.products.ChangeProductChildViewModel> {

    public fi.valrano.app.purchase.products.ChangeProductChildViewModel model;

    public static final Parcelable.Creator<ChangeProductChildViewModel$$Parcelable> CREATOR = new Parcelable.Creator<ChangeProductChildViewModel$$Parcelable>() {
        @Override
        public ChangeProductChildViewModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts from an empty identity map, matching the fresh map used
            // by writeToParcel.
            return new ChangeProductChildViewModel$$Parcelable(ChangeProductChildViewModel$$Parcelable.readModel(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public ChangeProductChildViewModel$$Parcelable[] newArray(int size) {
            return new ChangeProductChildViewModel$$Parcelable[size];
        }
    };

    public static fi.valrano.app.purchase.products.ChangeProductChildViewModel readModel(Parcel parcel, org.parceler.IdentityCollection identityMap) {

        fi.valrano.app.purchase.products.ChangeProductChildViewModel model_ = null;

        // If the identity is already known, the model is either complete and that instance is
        // returned, or only reserved, which means reading looped back into a model still being
        // built, so reading stops with an exception.
        int identity_ = parcel.readInt();
        if (identityMap.containsKey(identity_)) {
            if (identityMap.isReserved(identity_)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fi.valrano.app.purchase.products.ChangeProductChildViewModel) identityMap.get(identity_);
        }

        // The reservation marks the model as in progress while its constructor arguments are read.
        // The finished model is then stored both at the reserved key and under the identity read
        // from the parcel.
        int identity1 = identityMap.reserve();
        {
            // Any non-negative flag means a load-state field was written. The name that follows
            // may still be null, giving a field that holds null rather than no field at all.
            if (parcel.readInt() >= 0) {
                String enumName = parcel.readString();
                // An enum name that LoadState does not define makes Enum.valueOf throw
                // IllegalArgumentException.
                fi.valrano.app.buildorder2.LoadState enumValue = enumName == null ? null : Enum.valueOf(LoadState.class, enumName);
                model_ = new fi.valrano.app.purchase.products.ChangeProductChildViewModel(new ObservableField<fi.valrano.app.buildorder2.LoadState>(enumValue),
                        (androidx.databinding.ObservableArrayList) parcel.readSerializable(), (ObservableBoolean) parcel.readParcelable(ChangeProductChildViewModel$$Parcelable.class.getClassLoader()));
            } else {
                model_ = new fi.valrano.app.purchase.products.ChangeProductChildViewModel(null, (androidx.databinding.ObservableArrayList) parcel.readSerializable(),
                        (ObservableBoolean) parcel.readParcelable(ChangeProductChildViewModel$$Parcelable.class.getClassLoader()));
            }
            identityMap.put(identity1, model_);
        }
        identityMap.put(identity_, model_);
        return model_;
    }

    public static void writeModel(fi.valrano.app.purchase.products.ChangeProductChildViewModel model_, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {

        // getKey returns -1 for an instance not yet written in this parcel; any other value means
        // it was written earlier, so only its number is emitted.
        int identity1 = identityMap.getKey(model_);
        if (identity1 != -1) {
            parcel.writeInt(identity1);
            return;
        }

        identity1 = identityMap.put(model_);
        parcel.writeInt(identity1);

        {
            // The flag separates a missing ObservableField from one holding null, and readModel
            // rebuilds each case differently.
            if (model_.getLoadState() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);

                androidx.databinding.ObservableField<fi.valrano.app.buildorder2.LoadState> enum_ = model_.getLoadState();
                LoadState loadState = enum_.get();
                parcel.writeString(loadState == null ? null : loadState.name());
            }
            // Options and upgraded follow the load state in this fixed order, which matches the
            // constructor argument order in readModel.
            parcel.writeSerializable(model_.getOptions());
            parcel.writeParcelable(model_.getUpgraded(), flags);
        }
    }

    @Override
    public fi.valrano.app.purchase.products.ChangeProductChildViewModel getParcel() {
        return model;
    }

    public ChangeProductChildViewModel$$Parcelable(fi.valrano.app.purchase.products.ChangeProductChildViewModel model) {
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
