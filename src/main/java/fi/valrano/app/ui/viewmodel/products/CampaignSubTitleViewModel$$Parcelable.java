/*
 * Makes the field-less CampaignSubTitleViewModel parcelable. Since the model has no state,
 * writeModel emits only an identity key, and readFromParcel rebuilds a fresh instance with the
 * no-argument constructor. The CREATOR and writeToParcel entry points each use a new
 * IdentityCollection, while callers that nest this model pass their own collection so that
 * repeated references become a single key.
 */
package fi.valrano.app.ui.viewmodel.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CampaignSubTitleViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.products.CampaignSubTitleViewModel> {

    public fi.valrano.app.ui.viewmodel.products.CampaignSubTitleViewModel instance;

    /**
     * The required static Parcelable factory; each call to createFromParcel reads with an empty
     * identity collection.
     */
    public static final Parcelable.Creator<CampaignSubTitleViewModel$$Parcelable> CREATOR
            = new Parcelable.Creator<CampaignSubTitleViewModel$$Parcelable>() {
        @Override
        public CampaignSubTitleViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CampaignSubTitleViewModel$$Parcelable(readFromParcel(parcel, new IdentityCollection()));
        }

        @Override
        public CampaignSubTitleViewModel$$Parcelable[] newArray(int size) {
            return new CampaignSubTitleViewModel$$Parcelable[size];
        }
    };

    public CampaignSubTitleViewModel$$Parcelable(fi.valrano.app.ui.viewmodel.products.CampaignSubTitleViewModel instance) {
        this.instance = instance;
    }

    @Override
    public fi.valrano.app.ui.viewmodel.products.CampaignSubTitleViewModel getParcel() {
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

    public static CampaignSubTitleViewModel readFromParcel(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if(identityMap.containsKey(key)) {
            if(identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return (CampaignSubTitleViewModel)identityMap.get(key);
        }
        // No field data follows the key, so the reserved slot and the read key are filled with a
        // newly built instance straight away.
        int ref0 = identityMap.reserve();
        CampaignSubTitleViewModel object = new fi.valrano.app.ui.viewmodel.products.CampaignSubTitleViewModel();
        identityMap.put(ref0, object);
        identityMap.put(key, object);
        return object;
    }

    public static void writeModel(CampaignSubTitleViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key assigned here is the only data this model puts into the parcel.
            parcel.writeInt(identityMap.put(model));
        }
    }
}
