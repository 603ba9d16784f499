/*
 * Moves an ImmediateDeliveryOption across an Android Parcel, using the same layout as the custom
 * delivery option. writeToParcel passes the wrapped option to write with a new IdentityCollection,
 * which emits an identity int, both serialized Joda values, the four strings and a 1/0 selected
 * flag. CREATOR.createFromParcel hands the parcel to read, which takes those values in the same
 * order and fills a fresh option through its setters.
 */
package fi.valrano.app.feature.gift_cards;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImmediateDeliveryOption$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption> {

    public static final Parcelable.Creator<fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption$$Parcelable> CREATOR = new Parcelable.Creator<fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption$$Parcelable>() {
        @Override
        public fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with an empty identity map, so keys from one parcel
            // never resolve against objects from another.
            return new fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption$$Parcelable(read(parcel,
                    new IdentityCollection()));
        }

        @Override
        public fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption$$Parcelable[] newArray(int size) {
            return new fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption$$Parcelable[size];
        }
    };
    public fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption immediateDeliveryOption;

    /**
     * Read order has to match write exactly: identity, date, date text, description, time, time
     * text, title, selected. Reordering either method puts values into the wrong setters or breaks
     * the LocalDate and LocalTime casts.
     */
    public static ImmediateDeliveryOption read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Already read (or being read) instances are looked up by their identity
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImmediateDeliveryOption) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        ImmediateDeliveryOption option = new ImmediateDeliveryOption();
        // The option sits under the reservation while its fields are read, and it is put under the
        // stream identity only once it is complete.
        identityMap.put(reservation, option);
        option.setDate((LocalDate) parcel.readSerializable());
        option.setDateText(parcel.readString());
        option.setDescription(parcel.readString());
        option.setTime((LocalTime) parcel.readSerializable());
        option.setTimeText(parcel.readString());
        option.setTitle(parcel.readString());
        // write stores selected as 1 for true and 0 for false. Here only 1 becomes true, so any
        // other int is treated as not selected.
        option.setSelected(parcel.readInt() == 1);
        identityMap.put(identity, option);
        return option;
    }

    public static void write(ImmediateDeliveryOption option, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(option);
        // Only the key is written when getKey returns anything but -1, and no fields follow it in the
        // parcel.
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

    public ImmediateDeliveryOption$$Parcelable(fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption immediateDeliveryOption) {
        this.immediateDeliveryOption = immediateDeliveryOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(immediateDeliveryOption, parcel, flags, new IdentityCollection());
    }

    @Override
    public fi.valrano.app.feature.gift_cards.ImmediateDeliveryOption getParcel() {
        return immediateDeliveryOption;
    }
}
