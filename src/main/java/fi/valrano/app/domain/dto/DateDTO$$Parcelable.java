/*
 * Carries a DateDTO through an Android Parcel by writing only its LocalDate, as a Serializable.
 * writeToParcel and CREATOR.createFromParcel each start a new IdentityCollection and pass it to
 * the static write and read methods, which can also be called with a collection shared across a
 * larger object graph. Each instance is written as an int identity. The date follows only the
 * first time that instance appears, so read can give back the same object for repeated references.
 * read must take values off the parcel in the order write put them.
 */
package fi.valrano.app.domain.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DateDTO$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.domain.dto.DateDTO>
{

    /**
     * The wrapped instance; writeToParcel serializes it and getParcel hands it back after
     * createFromParcel.
     */
    private fi.valrano.app.domain.dto.DateDTO dateDTO$$0;
    public static final Parcelable.Creator<DateDTO$$Parcelable> CREATOR = new Parcelable.Creator<DateDTO$$Parcelable>()
    {


        public fi.valrano.app.domain.dto.DateDTO$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            // A new IdentityCollection per top-level read means identities only match within this
            // one parcel.
            return new fi.valrano.app.domain.dto.DateDTO$$Parcelable(fi.valrano.app.domain.dto.DateDTO$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public fi.valrano.app.domain.dto.DateDTO$$Parcelable[] newArray(int size)
        {
            return new fi.valrano.app.domain.dto.DateDTO$$Parcelable[size];
        }

    }
    ;

    public DateDTO$$Parcelable(fi.valrano.app.domain.dto.DateDTO dateDTO$$1)
    {
        dateDTO$$0 = dateDTO$$1;
    }


    public int describeContents()
    {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(dateDTO$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(fi.valrano.app.domain.dto.DateDTO dateDTO$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$2)
    {
        // getKey returns -1 for an instance not yet in the collection. Example: writing one
        // DateDTO twice with the same collection emits the new key plus the date the first time,
        // then the key alone.
        int identity$$1 = identityMap$$2 .getKey(dateDTO$$1);
        if ((identity$$1 != -1) ){
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$2 .put(dateDTO$$1));
            parcel$$1 .writeSerializable(dateDTO$$1 .getDate());
        }
    }

    public static fi.valrano.app.domain.dto.DateDTO read(Parcel parcel$$3, IdentityCollection identityMap$$3)
    {
        int identity$$2 = parcel$$3 .readInt();
        // A known identity means this object was already read. A key that is reserved but not yet
        // filled belongs to an object still being built, so reaching it again is a loop and the
        // read stops with an exception.
        if (identityMap$$3 .containsKey(identity$$2)) {
            if (identityMap$$3 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((fi.valrano.app.domain.dto.DateDTO) identityMap$$3 .get(identity$$2));
        } else {
            int isNull$$0 = identity$$2;
            int i$$4 = isNull$$0;
            // The key is reserved before the date is read, so a nested reference to this object
            // during construction trips the reserved check above instead of recursing.
            identity$$2 = identityMap$$3.reserve();
            org.joda.time.LocalDate date = ((org.joda.time.LocalDate) parcel$$3 .readSerializable());
            fi.valrano.app.domain.dto.DateDTO dateDTO$$2 = new fi.valrano.app.domain.dto.DateDTO(date);
            identityMap$$3 .put(identity$$2, dateDTO$$2);
            // The object is stored under both the newly reserved key and the key taken from the
            // parcel, so later references written with the writer's key resolve to this same
            // instance.
            identityMap$$3 .put(i$$4, dateDTO$$2);
            return dateDTO$$2;
        }
    }


    @Override
    public DateDTO getParcel()
    {
        return dateDTO$$0;
    }

}
