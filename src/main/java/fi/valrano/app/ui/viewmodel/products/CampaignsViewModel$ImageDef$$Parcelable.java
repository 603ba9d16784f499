/*
 * Parcels the nested CampaignsViewModel.ImageDef value, writing its name string and then its
 * resource int after an identity key. writeModel and readFromParcel are called by the
 * CampaignsViewModel wrapper with a shared IdentityCollection, so a repeated ImageDef instance is
 * written as a key only. The CREATOR and writeToParcel entry points start their own collection
 * when this record is parceled on its own.
 */
package fi.valrano.app.ui.viewmodel.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CampaignsViewModel$ImageDef$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.products.CampaignsViewModel.ImageDef> {

    public fi.valrano.app.ui.viewmodel.products.CampaignsViewModel.ImageDef instance;

    /**
     * The static factory Android needs to rebuild the wrapper; each read starts with an empty
     * identity collection.
     */
    public static final Parcelable.Creator<CampaignsViewModel$ImageDef$$Parcelable> CREATOR
            = new Parcelable.Creator<CampaignsViewModel$ImageDef$$Parcelable>() {
        @Override
        public CampaignsViewModel$ImageDef$$Parcelable createFromParcel(Parcel parcel) {
            return new CampaignsViewModel$ImageDef$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
        }

        @Override
        public CampaignsViewModel$ImageDef$$Parcelable[] newArray(int size) {
            return new CampaignsViewModel$ImageDef$$Parcelable[size];
        }
    };

    public CampaignsViewModel$ImageDef$$Parcelable(fi.valrano.app.ui.viewmodel.products.CampaignsViewModel.ImageDef instance) {
        this.instance = instance;
    }

    @Override
    public fi.valrano.app.ui.viewmodel.products.CampaignsViewModel.ImageDef getParcel() {
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeModel(instance, parcel, flags, new IdentityCollection());
    }

    public static CampaignsViewModel.ImageDef readFromParcel(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if(identityMap.containsKey(key)) {
            if(identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return (CampaignsViewModel.ImageDef)identityMap.get(key);
        }
        int ref0 = identityMap.reserve();
        // Java evaluates constructor arguments from left to right, so the string is read before
        // the int, matching the order in which writeModel writes the name and then the resource.
        CampaignsViewModel.ImageDef object = new fi.valrano.app.ui.viewmodel.products.CampaignsViewModel.ImageDef(parcel.readString()
                , parcel.readInt()
        );
        identityMap.put(ref0, object);
        identityMap.put(key, object);
        return object;
    }

    public static void writeModel(CampaignsViewModel.ImageDef model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key precedes the two field values so that later references to this same
            // ImageDef can be written as the key alone.
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.getImageName());
            parcel.writeInt(model.getImageRes());
        }
    }
}
