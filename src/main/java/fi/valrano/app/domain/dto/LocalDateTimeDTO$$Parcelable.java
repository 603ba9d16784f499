/*
 * Carries a LocalDateTimeDTO through an Android Parcel by writing the value from getLocalDateTime
 * as a Serializable. writeToParcel and CREATOR.createFromParcel each make a new IdentityCollection
 * and hand it to the static write and read. In that stream every instance is tagged with an int
 * key. Its value is written only on first sight, and read maps each key back to a single rebuilt
 * object. Text held by the DTO is parsed on write and not kept. The object read back wraps a
 * LocalDateTime and no text, so it is not equal to a text-built original.
 */
package fi.valrano.app.domain.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocalDateTimeDTO$$Parcelable
    implements Parcelable, ParcelWrapper<fi.valrano.app.domain.dto.LocalDateTimeDTO>
{

    /**
     * The wrapped instance; getParcel returns it and writeToParcel serializes it.
     */
    private fi.valrano.app.domain.dto.LocalDateTimeDTO localDateTimeDTO$$0;
    public static final Parcelable.Creator<LocalDateTimeDTO$$Parcelable> CREATOR = new Parcelable.Creator<LocalDateTimeDTO$$Parcelable>()
    {


        public fi.valrano.app.domain.dto.LocalDateTimeDTO$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            return new fi.valrano.app.domain.dto.LocalDateTimeDTO$$Parcelable(fi.valrano.app.domain.dto.LocalDateTimeDTO$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public fi.valrano.app.domain.dto.LocalDateTimeDTO$$Parcelable[] newArray(int size)
        {
            return new fi.valrano.app.domain.dto.LocalDateTimeDTO$$Parcelable[size];
        }

    }
    ;

    public LocalDateTimeDTO$$Parcelable(fi.valrano.app.domain.dto.LocalDateTimeDTO localDateTimeDTO$$1)
    {
        localDateTimeDTO$$0 = localDateTimeDTO$$1;
    }


    public int describeContents()
    {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        write(localDateTimeDTO$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(fi.valrano.app.domain.dto.LocalDateTimeDTO localDateTimeDTO$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$2)
    {
        // A key of -1 means the instance is new to this stream: a key is assigned and written,
        // followed by the value; a known instance writes only its key.
        int identity$$1 = identityMap$$2 .getKey(localDateTimeDTO$$1);
        if ((identity$$1 != -1) ){
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$2 .put(localDateTimeDTO$$1));
            // For a text-built DTO the text is parsed here; if parsing fails, null is written as
            // the value.
            parcel$$1 .writeSerializable(localDateTimeDTO$$1 .getLocalDateTime());
        }
    }

    public static fi.valrano.app.domain.dto.LocalDateTimeDTO read(Parcel parcel$$3, IdentityCollection identityMap$$3)
    {
        int identity$$2 = parcel$$3 .readInt();
        // A key seen before returns its rebuilt object. If the key is still only reserved, the
        // object it names is still being built, and the read throws rather than loop.
        if (identityMap$$3 .containsKey(identity$$2)) {
            if (identityMap$$3 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((fi.valrano.app.domain.dto.LocalDateTimeDTO) identityMap$$3 .get(identity$$2));
        } else {
            int isNull$$0 = identity$$2;
            int i$$4 = isNull$$0;
            // The key is reserved ahead of reading the value so that a nested reference to this
            // same object is caught by the reserved check.
            identity$$2 = identityMap$$3.reserve();
            org.joda.time.LocalDateTime date = ((org.joda.time.LocalDateTime) parcel$$3 .readSerializable());
            fi.valrano.app.domain.dto.LocalDateTimeDTO localDateTimeDTO$$2 = new fi.valrano.app.domain.dto.LocalDateTimeDTO(date);
            identityMap$$3 .put(identity$$2, localDateTimeDTO$$2);
            // The instance is registered under the writer's key too, so any later occurrence of
            // that key in this parcel yields the same object.
            identityMap$$3 .put(i$$4, localDateTimeDTO$$2);
            return localDateTimeDTO$$2;
        }
    }


    @Override
    public LocalDateTimeDTO getParcel()
    {
        return localDateTimeDTO$$0;
    }

}
