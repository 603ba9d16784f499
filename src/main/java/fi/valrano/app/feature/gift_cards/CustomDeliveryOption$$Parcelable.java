/*
 * Moves a CustomDeliveryOption across an Android Parcel. writeToParcel calls write with a fresh
 * IdentityCollection, which emits an identity int and then date, date text, description, time,
 * time text, title and a selected flag. CREATOR.createFromParcel calls read, which takes the same
 * values in that order and restores them through the setters. The identity map shared within one
 * pass lets an instance that was already written be sent again as its key only.
 */
package fi.valrano.app.feature.gift_cards;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CustomDeliveryOption$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.feature.gift_cards.CustomDeliveryOption> {

    public static final Parcelable.Creator<fi.valrano.app.feature.gift_cards.CustomDeliveryOption$$Parcelable> CREATOR = new Parcelable.Creator<fi.valrano.app.feature.gift_cards.CustomDeliveryOption$$Parcelable>() {
        @Override
        public fi.valrano.app.feature.gift_cards.CustomDeliveryOption$$Parcelable createFromParcel(Parcel parcel) {
            return new fi.valrano.app.feature.gift_cards.CustomDeliveryOption$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public fi.valrano.app.feature.gift_cards.CustomDeliveryOption$$Parcelable[] newArray(int size) {
            return new fi.valrano.app.feature.gift_cards.CustomDeliveryOption$$Parcelable[size];
        }
    };
    public fi.valrano.app.feature.gift_cards.CustomDeliveryOption customDeliveryOption;

    /**
     * Fields must be read in exactly the order write emits them, because a Parcel carries no field
     * names. Moving one line shifts every later value into the wrong setter, and for the
     * serialized fields it can also fail the cast.
     */
    public static CustomDeliveryOption read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Already read (or being read) instances are looked up by their identity
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CustomDeliveryOption) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        CustomDeliveryOption option = new CustomDeliveryOption();
        // The empty instance is stored under the reservation before any field is read. The
        // identity read from the stream is registered only after all setters have run.
        identityMap.put(reservation, option);
        // Date and time travel as Java-serialized Joda objects, and a null that was written reads
        // back as null.
        option.setDate((LocalDate) parcel.readSerializable());
        option.setDateText(parcel.readString());
        option.setDescription(parcel.readString());
        option.setTime((LocalTime) parcel.readSerializable());
        option.setTimeText(parcel.readString());
        option.setTitle(parcel.readString());
        // Selected is encoded as 1 or 0, so true round-trips as 1 and any other stored value reads
        // back as false.
        option.setSelected(parcel.readInt() == 1);
        identityMap.put(identity, option);
        return option;
    }

    public static void write(CustomDeliveryOption option, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(option);
        // Only the key is written when getKey returns anything but -1.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(option));
            parcel.writeSerializable(option.getDate());
            parcel.writeString(option.getDateText());
            parcel.writeString(option.getDescription());
            parcel.writeSerializable(option.getTime());
            parcel.writeString(option.getTimeText());
            parcel.writeString(option.getTitle());
            parcel.writeInt(option.isSelected() ? 1 : 0);
        }
    }

    public CustomDeliveryOption$$Parcelable(fi.valrano.app.feature.gift_cards.CustomDeliveryOption customDeliveryOption) {
        this.customDeliveryOption = customDeliveryOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(customDeliveryOption, parcel, flags, new IdentityCollection());
    }

    @Override
    public fi.valrano.app.feature.gift_cards.CustomDeliveryOption getParcel() {
        return customDeliveryOption;
    }
}
