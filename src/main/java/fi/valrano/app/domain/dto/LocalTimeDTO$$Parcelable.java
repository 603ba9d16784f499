/*
 * Carries a LocalTimeDTO through an Android Parcel by writing the value from getLocalTime as a
 * Serializable. Top-level writes and reads each create a new IdentityCollection and go through the
 * static write and read. In that stream each instance becomes an int key, followed by its value
 * only the first time. read turns each key back into one shared object and refuses keys whose
 * object is still being built. The text form is not written, only the parsed time.
 */
package fi.valrano.app.domain.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocalTimeDTO$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.domain.dto.LocalTimeDTO>
{

    /**
     * The wrapped instance set by the constructor and returned from getParcel.
     */
    private fi.valrano.app.domain.dto.LocalTimeDTO localTimeDTO$$0;
    public static final Parcelable.Creator<LocalTimeDTO$$Parcelable> CREATOR = new Parcelable.Creator<LocalTimeDTO$$Parcelable>()
    {


        public fi.valrano.app.domain.dto.LocalTimeDTO$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            return new fi.valrano.app.domain.dto.LocalTimeDTO$$Parcelable(fi.valrano.app.domain.dto.LocalTimeDTO$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public fi.valrano.app.domain.dto.LocalTimeDTO$$Parcelable[] newArray(int size)
        {
            return new fi.valrano.app.domain.dto.LocalTimeDTO$$Parcelable[size];
        }

    }
    ;

    public LocalTimeDTO$$Parcelable(fi.valrano.app.domain.dto.LocalTimeDTO localTimeDTO$$1)
    {
        localTimeDTO$$0 = localTimeDTO$$1;
    }


    public int describeContents()
    {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(localTimeDTO$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(fi.valrano.app.domain.dto.LocalTimeDTO localTimeDTO$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$2)
    {
        // -1 from getKey marks an instance this stream has not seen. It gets a fresh key followed
        // by its time; an instance seen before writes only its key.
        int identity$$1 = identityMap$$2 .getKey(localTimeDTO$$1);
        if ((identity$$1 != -1) ){
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$2 .put(localTimeDTO$$1));
            // A text-built DTO is parsed at this point; a failed parse writes null as the time.
            parcel$$1 .writeSerializable(localTimeDTO$$1 .getLocalTime());
        }
    }

    public static fi.valrano.app.domain.dto.LocalTimeDTO read(Parcel parcel$$3, IdentityCollection identityMap$$3)
    {
        int identity$$2 = parcel$$3 .readInt();
        // A known key returns the object already made for it. A key that is still reserved means
        // the object is being constructed, so meeting it again is a loop and reading stops.
        if (identityMap$$3 .containsKey(identity$$2)) {
            if (identityMap$$3 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((fi.valrano.app.domain.dto.LocalTimeDTO) identityMap$$3 .get(identity$$2));
        } else {
            int isNull$$0 = identity$$2;
            int i$$4 = isNull$$0;
            // Reserving a key before reading the time makes a self-reference during construction
            // hit the reserved check.
            identity$$2 = identityMap$$3.reserve();
            org.joda.time.LocalTime date = ((org.joda.time.LocalTime) parcel$$3 .readSerializable());
            fi.valrano.app.domain.dto.LocalTimeDTO localTimeDTO$$2 = new fi.valrano.app.domain.dto.LocalTimeDTO(date);
            identityMap$$3 .put(identity$$2, localTimeDTO$$2);
            // Storing the instance under the key from the parcel as well lets later references to
            // that key return this same object.
            identityMap$$3 .put(i$$4, localTimeDTO$$2);
            return localTimeDTO$$2;
        }
    }


    @Override
    public LocalTimeDTO getParcel()
    {
        return localTimeDTO$$0;
    }

}
