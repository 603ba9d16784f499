/*
 * Converts a CampaignsViewModel to and from a Parcel, field by field. The layout is an identity
 * key, a title presence flag with its string, the campaign list in the format of
 * ParcelableConverter, and an image presence flag followed by a nested ImageDef record. The nested
 * record goes through the ImageDef wrapper's static methods with the same IdentityCollection, so
 * an ImageDef instance that appears more than once is written once and afterwards only by key.
 * readFromParcel must read these fields in the order writeModel writes them, or every later value
 * shifts.
 */
package fi.valrano.app.ui.viewmodel.products;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import fi.valrano.app.parcel.ParcelableConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CampaignsViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.products.CampaignsViewModel> {

    public fi.valrano.app.ui.viewmodel.products.CampaignsViewModel instance;

    /**
     * Android uses this static factory to rebuild the wrapper, with a fresh identity collection
     * for each read.
     */
    public static final Parcelable.Creator<CampaignsViewModel$$Parcelable> CREATOR
            = new Parcelable.Creator<CampaignsViewModel$$Parcelable>() {
        @Override
        public CampaignsViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CampaignsViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
        }

        @Override
        public CampaignsViewModel$$Parcelable[] newArray(int size) {
            return new CampaignsViewModel$$Parcelable[size];
        }
    };

    public CampaignsViewModel$$Parcelable(fi.valrano.app.ui.viewmodel.products.CampaignsViewModel instance) {
        this.instance = instance;
    }

    @Override
    public fi.valrano.app.ui.viewmodel.products.CampaignsViewModel getParcel() {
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

    public static CampaignsViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if(identityMap.containsKey(key)) {
            if(identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return (CampaignsViewModel)identityMap.get(key);
        }
        int ref0 = identityMap.reserve();
        // Read field getTitle
        ObservableField ref1 = null;
        if (parcel.readInt() >= 0)
        {
            ref1 = new ObservableField(parcel.readString()
            );
        }
        // The campaign list has no presence flag of its own; ParcelableConverter reads whatever
        // its toParcel wrote, and the result is cast to ObservableList.
        ObservableList ref2 = (ObservableList) new ParcelableConverter().fromParcel(parcel);
        // Read field getImage
        ObservableField ref3 = null;
        // A -1 written for a missing image field leaves ref3 null; 1 means an ImageDef record
        // follows.
        if (parcel.readInt() >= 0)
        {
            // The caller's identityMap is passed through so that an ImageDef already read earlier
            // in this parcel is returned as the same instance.
            fi.valrano.app.ui.viewmodel.products.CampaignsViewModel.ImageDef ref4 = CampaignsViewModel$ImageDef$$Parcelable.readFromParcel(parcel, identityMap);
            ref3 = new ObservableField(ref4
            );
        }
        CampaignsViewModel object = new fi.valrano.app.ui.viewmodel.products.CampaignsViewModel(
                ref1, ref2, ref3);
        identityMap.put(ref0, object);
        identityMap.put(key, object);
        return object;
    }

    public static void writeModel(CampaignsViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // For a model with title "Sale" and no image field, the parcel gets the new key, 1,
            // "Sale", the converter's list data, and then -1.
            parcel.writeInt(identityMap.put(model));
            // Write field getTitle
            if (model.getTitle() == null) 
            {
                parcel.writeInt(-1);
            }
             else
            {
                parcel.writeInt(1);
                parcel.writeString(model.getTitle().get());
            }
            // Written between title and image; moving it would make readFromParcel read the image
            // flag from list data.
            new ParcelableConverter().toParcel(
                    model.getCampaigns(), parcel);
            // Write field getImage
            if (model.getImage() == null) 
            {
                parcel.writeInt(-1);
            }
             else
            {
                parcel.writeInt(1);
                // Only the field's current ImageDef is written; observers of the original field
                // are not kept.
                CampaignsViewModel$ImageDef$$Parcelable.writeModel(model.getImage().get(), parcel, flags, identityMap);
            }
        }
    }
}
