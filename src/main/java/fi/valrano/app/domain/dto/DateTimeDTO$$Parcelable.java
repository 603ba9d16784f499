/*
 * Carries a DateTimeDTO through an Android Parcel as its DateTime value, written as a
 * Serializable. The instance methods start a new IdentityCollection and delegate to the static
 * write and read, so an instance that repeats within one parcel is written once and rebuilt as one
 * object. Only the value returned by getDateTime is written, never the raw text. A DTO built from
 * text therefore comes back holding a DateTime and no text. Its equals no longer matches the
 * original even though isSameValue may.
 */
package fi.valrano.app.domain.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DateTimeDTO$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.domain.dto.DateTimeDTO>
{

    /**
     * The wrapped instance passed in by the constructor and returned by getParcel.
     */
    private fi.valrano.app.domain.dto.DateTimeDTO dateTimeDTO$$0;
    public static final Parcelable.Creator<DateTimeDTO$$Parcelable> CREATOR = new Parcelable.Creator<DateTimeDTO$$Parcelable>()
    {


        public fi.valrano.app.domain.dto.DateTimeDTO$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            return new fi.valrano.app.domain.dto.DateTimeDTO$$Parcelable(fi.valrano.app.domain.dto.DateTimeDTO$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public fi.valrano.app.domain.dto.DateTimeDTO$$Parcelable[] newArray(int size)
        {
            return new fi.valrano.app.domain.dto.DateTimeDTO$$Parcelable[size];
        }

    }
    ;

    public DateTimeDTO$$Parcelable(fi.valrano.app.domain.dto.DateTimeDTO dateTimeDTO$$1)
    {
        dateTimeDTO$$0 = dateTimeDTO$$1;
    }


    public int describeContents()
    {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(dateTimeDTO$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(fi.valrano.app.domain.dto.DateTimeDTO dateTimeDTO$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$2)
    {
        // A result of -1 means this instance has no key yet, so it gets a new one and its value
        // follows; otherwise the key alone is written.
        int identity$$1 = identityMap$$2 .getKey(dateTimeDTO$$1);
        if ((identity$$1 != -1) ){
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$2 .put(dateTimeDTO$$1));
            // For a text-built DTO this parses the text here; if parsing fails, getDateTime prints
            // the error and the value written is null.
            parcel$$1 .writeSerializable(dateTimeDTO$$1 .getDateTime());
        }
    }

    public static fi.valrano.app.domain.dto.DateTimeDTO read(Parcel parcel$$3, IdentityCollection identityMap$$3)
    {
        int identity$$2 = parcel$$3 .readInt();
        // A known key returns the object already rebuilt for it, unless that key is still
        // reserved, which means its object is mid-construction and the data loops back on itself.
        if (identityMap$$3 .containsKey(identity$$2)) {
            if (identityMap$$3 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((fi.valrano.app.domain.dto.DateTimeDTO) identityMap$$3 .get(identity$$2));
        } else {
            int isNull$$0 = identity$$2;
            int i$$4 = isNull$$0;
            // Reserving a key before reading the value lets a nested reference to this object be
            // detected as a loop.
            identity$$2 = identityMap$$3.reserve();
            org.joda.time.DateTime date = ((org.joda.time.DateTime) parcel$$3 .readSerializable());
            fi.valrano.app.domain.dto.DateTimeDTO dateTimeDTO$$2 = new fi.valrano.app.domain.dto.DateTimeDTO(date);
            identityMap$$3 .put(identity$$2, dateTimeDTO$$2);
            // Registering under the parcel's original key as well lets later occurrences of that
            // key in the stream return this instance.
            identityMap$$3 .put(i$$4, dateTimeDTO$$2);
            return dateTimeDTO$$2;
        }
    }


    @Override
    public DateTimeDTO getParcel()
    {
        return dateTimeDTO$$0;
    }

}
