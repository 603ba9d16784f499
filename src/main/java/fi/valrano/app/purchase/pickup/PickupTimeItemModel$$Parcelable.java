/*
 * Serializes a PickupTimeItemModel into an Android Parcel and rebuilds it, as a Parceler wrapper.
 * writeToParcel and the CREATOR each start a new IdentityCollection and hand off to writeModel or
 * readModel. An instance is written in full only the first time; later references write only its
 * identity key, and readModel returns the instance already rebuilt for that key. readModel must
 * read values in exactly the order writeModel writes them: code, three optional strings, two
 * ObservableBooleans, two WatchedIntegers, then two more optional strings.
 */
package fi.valrano.app.purchase.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableBoolean;

import fi.valrano.app.ui.viewmodel.WatchedInteger;
import fi.valrano.app.ui.viewmodel.WatchedInteger$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PickupTimeItemModel$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.purchase.pickup.PickupTimeItemModel>
{

    /**
     * The wrapped model; it is also what getParcel returns, whether it was passed in or rebuilt by
     * the CREATOR.
     */
    public fi.valrano.app.purchase.pickup.PickupTimeItemModel model;

    public PickupTimeItemModel$$Parcelable(
        fi.valrano.app.purchase.pickup.PickupTimeItemModel model)
    {
        this.model = model;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A new identity map per top-level write means identity keys are only meaningful inside
        // this one parcel.
        writeModel(model, parcel, flags, new IdentityCollection());
    }

    public static void writeModel(
        fi.valrano.app.purchase.pickup.PickupTimeItemModel model,
        Parcel parcel,
        int flags,
        IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet written in this parcel.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            // A repeat reference writes just the key, which readModel resolves through its own
            // map.
            parcel.writeInt(identity);
        } else {
            // put assigns the key, which is written first so the reader can register the instance
            // under the same number.
            parcel.writeInt(identityMap.put(model));
            parcel.writeInt(model.getCode());
            // Each optional string is preceded by a marker: -1 for a null field, 1 followed by the
            // string otherwise.
            if (model.getName() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Only the field's current value is written; the reader wraps it in a new
                // ObservableField, so observers are not carried across.
                parcel.writeString((String) model.getName().get());
            }

            if (model.getDetails() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString((String) model.getDetails().get());
            }

            if (model.getDescription() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString((String) model.getDescription().get());
            }

            // Selection and availability flags are written as Parcelables, and readModel reads
            // them back in the same order.
            parcel.writeParcelable(model.isSelected(), flags);
            parcel.writeParcelable(model.getAvailable(), flags);
            // The slot and maximum-slot integers go through their own wrapper with the shared
            // identity map, so a shared instance is written only once.
            WatchedInteger$$Parcelable.writeToParcelWith(model.getPickupTimeSlot(), parcel, flags, identityMap);
            WatchedInteger$$Parcelable.writeToParcelWith(model.getMaxPickupTimeSlot(), parcel, flags, identityMap);
            if (model.getTimeText() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString((String) model.getTimeText().get());
            }

            if (model.getHintText() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString((String) model.getHintText().get());
            }

        }
    }

    @Override
    public fi.valrano.app.purchase.pickup.PickupTimeItemModel getParcel()
    {
        return model;
    }

    public static fi.valrano.app.purchase.pickup.PickupTimeItemModel readModel(
        Parcel parcel,
        IdentityCollection identityMap)
    {
        // The first int is always the identity key written by writeModel.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled means this model is still being rebuilt
            // higher up, which is a reference loop that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return (fi.valrano.app.purchase.pickup.PickupTimeItemModel) identityMap.get(identity);
        } else {
            // The reservation marks this model as in progress, so a nested read of the same key is
            // caught by the check above.
            int reservation = identityMap.reserve();
            int index = parcel.readInt();
            ObservableField<String> primaryText;
            // A negative marker means the field was null when written; for example -1 leaves
            // primaryText null, and 1 means a string follows.
            if (parcel.readInt() < 0) {
                primaryText = null;
            } else {
                primaryText = new ObservableField<>(parcel.readString());
            }

            ObservableField<String> secondaryText;
            if (parcel.readInt() < 0) {
                secondaryText = null;
            } else {
                secondaryText = new ObservableField<>(parcel.readString());
            }

            ObservableField<String> description;
            if (parcel.readInt() < 0) {
                description = null;
            } else {
                description = new ObservableField<>(parcel.readString());
            }

            // Both ObservableBooleans are loaded with this class's class loader.
            ObservableBoolean primaryImage = ((ObservableBoolean) (parcel.readParcelable(PickupTimeItemModel$$Parcelable.class.getClassLoader())));
            ObservableBoolean secondaryImage = ((ObservableBoolean) (parcel.readParcelable(PickupTimeItemModel$$Parcelable.class.getClassLoader())));
            // Read with the same identity map, so a WatchedInteger shared with other objects in
            // the parcel comes back as one instance.
            WatchedInteger pickupTimeSlot = WatchedInteger$$Parcelable.readFromParcel(parcel, identityMap);
            WatchedInteger maxPickupTimeSlot = WatchedInteger$$Parcelable.readFromParcel(parcel, identityMap);
            ObservableField<String> timeText;
            if (parcel.readInt() < 0) {
                timeText = null;
            } else {
                timeText = new ObservableField<>(parcel.readString());
            }

            ObservableField<String> hintText;
            if (parcel.readInt() < 0) {
                hintText = null;
            } else {
                hintText = new ObservableField<>(parcel.readString());
            }

            // The values map onto the restoring constructor: code becomes index, name and details
            // the primary and secondary texts, and the selected and available flags the primary
            // and secondary images.
            fi.valrano.app.purchase.pickup.PickupTimeItemModel pickupTimeItemModel = new fi.valrano.app.purchase.pickup.PickupTimeItemModel(index, primaryText, secondaryText, description, primaryImage, secondaryImage, pickupTimeSlot, maxPickupTimeSlot, timeText, hintText);
            identityMap.put(reservation, pickupTimeItemModel);
            // Stored under both the reservation and the written key, so later references using
            // either number resolve to this instance.
            identityMap.put(identity, pickupTimeItemModel);
            return pickupTimeItemModel;
        }
    }

    public static final Parcelable.Creator<PickupTimeItemModel$$Parcelable> CREATOR = new Parcelable.Creator<fi.valrano.app.purchase.pickup.PickupTimeItemModel$$Parcelable>() {

        @Override
        public fi.valrano.app.purchase.pickup.PickupTimeItemModel$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level read gets a new identity map, matching the new map used in
            // writeToParcel.
            return new fi.valrano.app.purchase.pickup.PickupTimeItemModel$$Parcelable(readModel(parcel, new IdentityCollection()));
        }

        @Override
        public fi.valrano.app.purchase.pickup.PickupTimeItemModel$$Parcelable[] newArray(int size)
        {
            return new fi.valrano.app.purchase.pickup.PickupTimeItemModel$$Parcelable[size];
        }

    };
}
