/*
 * Converts a ProgressTuple to and from a Parcel as an identity number followed by the completed
 * and total ints. writeToParcel and the CREATOR each open a new IdentityCollection, and the static
 * write and read methods share it so that a tuple seen twice is written in full once and
 * referenced by identity afterwards.
 */
package fi.valrano.app.ui.viewmodel.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProgressTuple$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.dashboard.ProgressTuple> {

    public ProgressTuple model;

    public ProgressTuple$$Parcelable(ProgressTuple model) {
        this.model = model;
    }

    public static final Parcelable.Creator<ProgressTuple$$Parcelable> CREATOR = new Parcelable.Creator<ProgressTuple$$Parcelable>() {
        @Override
        public ProgressTuple$$Parcelable createFromParcel(Parcel parcel) {
            return new ProgressTuple$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProgressTuple$$Parcelable[] newArray(int size) {
            return new ProgressTuple$$Parcelable[size];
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
     * A known identity returns the tuple already rebuilt from this parcel. A reserved but unfilled
     * identity means construction has looped back to itself and cannot finish.
     */
    public static ProgressTuple read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProgressTuple) identityMap.get(identity);
        }
        // Reserving the slot before reading marks this tuple as under construction until the puts
        // below fill it.
        int reservation = identityMap.reserve();
        // completed is read before total, matching the order write uses; swapping either side
        // would silently exchange the two values.
        int completed = parcel.readInt();
        int total = parcel.readInt();
        ProgressTuple progressTuple = new ProgressTuple(completed, total);
        identityMap.put(reservation, progressTuple);
        identityMap.put(identity, progressTuple);
        return progressTuple;
    }

    public static void write(ProgressTuple progressTuple, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an unseen tuple. A seen tuple is written as its identity only, and a
        // new one is registered and followed by both ints.
        int identity = identityMap.getKey(progressTuple);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(progressTuple));
        parcel.writeInt(progressTuple.completed);
        parcel.writeInt(progressTuple.total);
    }

    @Override
    public ProgressTuple getParcel() {
        return this.model;
    }
}
