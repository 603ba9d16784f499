/*
 * Parceler wrapper that writes a DialogInfo.ButtonInfo into a Parcel and reads it back. It can
 * work alone through CREATOR or nested inside a DialogInfo, using the caller's identity map.
 * Fields go in the order text resource id, text, dismiss flag, and the reader must follow that
 * order. A repeated instance is written as its id alone and resolved to the earlier object on
 * reading.
 */
package fi.valrano.app.ui.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogInfo$ButtonInfo$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<fi.valrano.app.ui.navigation.DialogInfo.ButtonInfo> {

    public fi.valrano.app.ui.navigation.DialogInfo.ButtonInfo buttonInfo;

    public DialogInfo$ButtonInfo$$Parcelable(fi.valrano.app.ui.navigation.DialogInfo.ButtonInfo pButtonInfo) {
        buttonInfo = pButtonInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A standalone write starts its own identity map. Nested writes from DialogInfo call
        // writeButtonInfo with theirs instead.
        writeButtonInfo(buttonInfo, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void writeButtonInfo(DialogInfo.ButtonInfo buttonInfo, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int id = identityMap.getKey(buttonInfo);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(buttonInfo));
            parcel.writeInt(buttonInfo.textResId);
            parcel.writeString(buttonInfo.text);
            // The flag is stored as an int: 1 for true, 0 for false.
            parcel.writeInt(buttonInfo.dismissOnClick ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public fi.valrano.app.ui.navigation.DialogInfo.ButtonInfo getParcel() {
        return buttonInfo;
    }

    public static final Parcelable.Creator<DialogInfo$ButtonInfo$$Parcelable> CREATOR = new Parcelable.Creator<DialogInfo$ButtonInfo$$Parcelable>() {
        @Override
        public DialogInfo$ButtonInfo$$Parcelable createFromParcel(Parcel parcel) {
             return new DialogInfo$ButtonInfo$$Parcelable(readButtonInfo(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public fi.valrano.app.ui.navigation.DialogInfo$ButtonInfo$$Parcelable[] newArray(int size) {
             return new DialogInfo$ButtonInfo$$Parcelable[size];
        }

    };
    
    public static DialogInfo.ButtonInfo readButtonInfo(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int visit = parcel.readInt();

        if (identityMap.containsKey(visit)) {
            // A reserved id means this instance is still being built and no finished object can be
            // returned, so reading stops.
            if(identityMap.isReserved(visit)){
                 throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DialogInfo.ButtonInfo)identityMap.get(visit);
        }

        int id = identityMap.reserve();
        DialogInfo.ButtonInfo buttonInfo;
        
        int textResId = parcel.readInt();
        String text = parcel.readString();
        // Only the value 1 reads as true; any other int gives false.
        boolean dismissOnClick = parcel.readInt() == 1;
        buttonInfo = new DialogInfo.ButtonInfo(textResId, text, dismissOnClick);

        // Replaces the reservation with the built object before the visit key is added.
        identityMap.put(id, buttonInfo);


        identityMap.put(visit, buttonInfo);
        return buttonInfo;
    }

}
