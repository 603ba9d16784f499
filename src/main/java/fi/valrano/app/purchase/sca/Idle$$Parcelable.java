/*
 * Moves an Idle through an Android Parcel: an int identity id comes first, followed by the state's
 * own data, which IdleState reads and writes. Ids are scoped to one IdentityCollection, made fresh
 * for each top-level read or write. An Idle repeated in one parcel is therefore written in full
 * once and afterwards only as its id.
 */
package fi.valrano.app.purchase.sca;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.confirm.IdleState;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Idle$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.purchase.sca.Idle> {

    public fi.valrano.app.purchase.sca.Idle idle;

    public Idle$$Parcelable(fi.valrano.app.purchase.sca.Idle idle) {
        this.idle = idle;
    }

    @Override
    public fi.valrano.app.purchase.sca.Idle getParcel() {
        return idle;
    }

    public static final Parcelable.Creator<fi.valrano.app.purchase.sca.Idle$$Parcelable> CREATOR
            = new Parcelable.Creator<fi.valrano.app.purchase.sca.Idle$$Parcelable>() {
        @Override
        public fi.valrano.app.purchase.sca.Idle$$Parcelable createFromParcel(Parcel parcel) {
            return new fi.valrano.app.purchase.sca.Idle$$Parcelable(readIdle(parcel, new IdentityCollection()));
        }

        @Override
        public fi.valrano.app.purchase.sca.Idle$$Parcelable[] newArray(int size) {
            return new fi.valrano.app.purchase.sca.Idle$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeIdle(idle, parcel, flags, new IdentityCollection());
    }

    public static fi.valrano.app.purchase.sca.Idle readIdle(Parcel parcel, IdentityCollection identities) {

        int id = parcel.readInt();

        if (identities.containsKey(id)) {
            // A reserved id belongs to an object still being built, so the read stops instead of
            // returning an unfinished instance.
            if (identities.isReserved(id)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fi.valrano.app.purchase.sca.Idle) identities.get(id);
        }

        // Unlike the view-model reader, no slot is reserved here; the result is registered under
        // the read id once IdleState returns it.
        fi.valrano.app.purchase.sca.Idle idle = (fi.valrano.app.purchase.sca.Idle) new IdleState().fromParcel(parcel);

        identities.put(id, idle);

        return idle;
    }

    public static void writeIdle(fi.valrano.app.purchase.sca.Idle idle, Parcel parcel, int flags, IdentityCollection identities) {

        int id = identities.getKey(idle);

        if(id != -1) {
            parcel.writeInt(id);
            return;
        }

        // The id must come before the data, matching the order readIdle reads them in.
        parcel.writeInt(identities.put(idle));

        new IdleState().toParcel(idle, parcel);
    }
}
