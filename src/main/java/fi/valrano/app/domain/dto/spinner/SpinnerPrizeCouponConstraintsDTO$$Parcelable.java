/*
 * Parceler wrapper that lets a SpinnerPrizeCouponConstraintsDTO travel through an Android Parcel.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write or
 * read. These exchange one identity int, followed, for a first occurrence, by the prepaidOnly flag
 * as 1 or 0. The identity int lets an instance that appears twice in one parcel be written once
 * and read back as the same object.
 */
package fi.valrano.app.domain.dto.spinner;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SpinnerPrizeCouponConstraintsDTO$$Parcelable
        implements Parcelable, ParcelWrapper<fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO> {

    private fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO dto;

    public static final Parcelable.Creator<SpinnerPrizeCouponConstraintsDTO$$Parcelable> CREATOR = new Parcelable.Creator<SpinnerPrizeCouponConstraintsDTO$$Parcelable>() {
        @Override public SpinnerPrizeCouponConstraintsDTO$$Parcelable createFromParcel(Parcel parcel) {
            return new SpinnerPrizeCouponConstraintsDTO$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override public SpinnerPrizeCouponConstraintsDTO$$Parcelable[] newArray(int size) {
            return new SpinnerPrizeCouponConstraintsDTO$$Parcelable[size];
        }
    };

    public SpinnerPrizeCouponConstraintsDTO$$Parcelable(fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO dto) {
        this.dto = dto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.dto, parcel, i, new IdentityCollection());
    }

    public static void write(fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO spinnerPrizeCouponConstraintsDTO, Parcel parcel, int i, IdentityCollection parcelIdentityMap) {
        // getKey returns -1 for an instance not yet written; a known instance is written as its
        // key alone, with no fields after it.
        int identity = parcelIdentityMap.getKey(spinnerPrizeCouponConstraintsDTO);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelIdentityMap.put(spinnerPrizeCouponConstraintsDTO));
            parcel.writeInt(spinnerPrizeCouponConstraintsDTO.prepaidOnly ? 1 : 0);
        }
    }

    public static fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO read(Parcel parcel, IdentityCollection parcelIdentityMap) {
        // The id read here is the key the writer obtained from put, so reads must consume ints in
        // exactly the order write produced them.
        int id = parcel.readInt();
        if (parcelIdentityMap.containsKey(id)) {
            if (parcelIdentityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO) parcelIdentityMap.get(id);
        }
        SpinnerPrizeCouponConstraintsDTO spinnerPrizeCouponConstraintsDTO = new fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO();
        // The object is registered under a reserved slot before its flag is read. Once built, it
        // is also stored under the id from the stream, so later references to that id return this
        // instance.
        int i = parcelIdentityMap.reserve();
        parcelIdentityMap.put(i, spinnerPrizeCouponConstraintsDTO);
        spinnerPrizeCouponConstraintsDTO.prepaidOnly = parcel.readInt() == 1;
        parcelIdentityMap.put(id, spinnerPrizeCouponConstraintsDTO);
        return spinnerPrizeCouponConstraintsDTO;
    }

    @Override
    public fi.valrano.app.domain.dto.spinner.SpinnerPrizeCouponConstraintsDTO getParcel() {
        return dto;
    }
}
