/*
 * Moves a CropImageViewModel across an Android Parcel by wrapping it. To write, writeToParcel
 * calls write with a fresh IdentityCollection, which records the instance and emits an identity
 * int followed by the image uri. To read, CREATOR.createFromParcel calls read, which takes the
 * same int and uri in the same order and rebuilds the model through its uri constructor. The
 * IdentityCollection passed down is the state shared within one pass, so an instance that repeats
 * can be sent as its key alone.
 */
package fi.valrano.app.feature.gift_cards;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CropImageViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.feature.gift_cards.CropImageViewModel> {

    public static final Parcelable.Creator<fi.valrano.app.feature.gift_cards.CropImageViewModel$$Parcelable> CREATOR = new Parcelable.Creator<fi.valrano.app.feature.gift_cards.CropImageViewModel$$Parcelable>() {
        @Override
        public fi.valrano.app.feature.gift_cards.CropImageViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new fi.valrano.app.feature.gift_cards.CropImageViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public fi.valrano.app.feature.gift_cards.CropImageViewModel$$Parcelable[] newArray(int size) {
            return new fi.valrano.app.feature.gift_cards.CropImageViewModel$$Parcelable[size];
        }
    };
    public fi.valrano.app.feature.gift_cards.CropImageViewModel cropImageViewModel;

    /**
     * Reading must mirror write exactly: first one identity int, then the uri only when that
     * identity was new. The rebuilt instance is stored under both the reserved slot and the
     * identity read from the stream, so later references in the same pass resolve to this same
     * object.
     */
    public static CropImageViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Already read (or being read) instances are looked up by their identity
        if (identityMap.containsKey(identity)) {
            // A reserved key means this instance is still being built, so returning it would hand
            // back an unfinished object, and the read fails instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CropImageViewModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        Uri imageUri = (Uri) parcel.readParcelable(CropImageViewModel$$Parcelable.class.getClassLoader());
        CropImageViewModel viewModel = new CropImageViewModel(imageUri);
        identityMap.put(reservation, viewModel);
        identityMap.put(identity, viewModel);
        return viewModel;
    }

    public static void write(CropImageViewModel viewModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(viewModel);
        // When getKey returns anything but -1, only that int is written and the uri is skipped.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(viewModel));
            parcel.writeParcelable(viewModel.getImageUri(), flags);
        }
    }

    public CropImageViewModel$$Parcelable(fi.valrano.app.feature.gift_cards.CropImageViewModel cropImageViewModel) {
        this.cropImageViewModel = cropImageViewModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(cropImageViewModel, parcel, flags, new IdentityCollection());
    }

    @Override
    public fi.valrano.app.feature.gift_cards.CropImageViewModel getParcel() {
        return cropImageViewModel;
    }
}
