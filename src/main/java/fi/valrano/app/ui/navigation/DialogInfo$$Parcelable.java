/*
 * Parceler wrapper that writes a DialogInfo into an Android Parcel and reads it back. Both
 * directions share an IdentityCollection: an instance already written is written again as its id
 * alone, and on reading an id that is already known returns the earlier instance. The field order
 * is fixed and must match in writeToParcel and readFromParcel: tag, title and message resource
 * ids, message arguments, buttons, title, message, detail. Button entries are handed to the
 * ButtonInfo wrapper with the same identity map.
 */
package fi.valrano.app.ui.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DialogInfo$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<fi.valrano.app.ui.navigation.DialogInfo> {

    public fi.valrano.app.ui.navigation.DialogInfo dialogInfo;

    public DialogInfo$$Parcelable(fi.valrano.app.ui.navigation.DialogInfo pDialogInfo) {
        dialogInfo = pDialogInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write uses a fresh identity map, so shared references are only kept
        // within this one parcel.
        writeToParcel(dialogInfo, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void writeToParcel(DialogInfo dialogInfo, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 means not yet written. A known instance is written as its id only, with no fields.
        int id = identityMap.getKey(dialogInfo);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // put assigns the id that the reader reads first and keeps as its visit key.
            parcel.writeInt(identityMap.put(dialogInfo));
            parcel.writeString(dialogInfo.tag);

            parcel.writeInt(dialogInfo.titleResId);
            parcel.writeInt(dialogInfo.messageResId);
            if (dialogInfo.messageArgs == null) {
                // -1 marks a null array, so the reader can tell null from empty: null writes -1
                // and reads back as null, while an empty array writes 0 and reads back as a
                // length-0 array.
                parcel.writeInt(-1);

            } else {
                parcel.writeInt(dialogInfo.messageArgs.length);
                for(String arg: dialogInfo.messageArgs) {
                    parcel.writeString(arg);
                }
            }
            if (dialogInfo.buttons == null) {
                parcel.writeInt(-1);

            } else {
                parcel.writeInt(dialogInfo.buttons.size());
                for(Map.Entry buttonItem: (Set<Map.Entry>) dialogInfo.buttons.entrySet()) {
                    DialogInfo.ButtonType key = (DialogInfo.ButtonType) buttonItem.getKey();
                    // The enum is written by name. A null key is written as a null string and read
                    // back as a null key.
                    parcel.writeString(key == null ? null : key.name());
                    DialogInfo$ButtonInfo$$Parcelable.writeButtonInfo((DialogInfo.ButtonInfo) buttonItem.getValue(), parcel, flags, identityMap);
                }
            }

            parcel.writeString(dialogInfo.title);

            parcel.writeString(dialogInfo.message);

            parcel.writeString(dialogInfo.detail);

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public fi.valrano.app.ui.navigation.DialogInfo getParcel() {
        return dialogInfo;
    }

    public static final Parcelable.Creator<DialogInfo$$Parcelable> CREATOR = new Parcelable.Creator<DialogInfo$$Parcelable>() {
        @Override
        public DialogInfo$$Parcelable createFromParcel(Parcel parcel) {
             return new DialogInfo$$Parcelable(readFromParcel(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public fi.valrano.app.ui.navigation.DialogInfo$$Parcelable[] newArray(int size) {
             return new DialogInfo$$Parcelable[size];
        }

    };
    
    public static DialogInfo readFromParcel(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int visit = parcel.readInt();

        // An id already in the map is a back-reference. If its slot is still only reserved, that
        // instance is still being built and there is no finished object to return, so reading
        // stops with an exception.
        if (identityMap.containsKey(visit)) {
            if(identityMap.isReserved(visit)){
                 throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DialogInfo)identityMap.get(visit);
        }

        // Reserves a slot so that a reference to this instance found while reading nested buttons
        // is caught as a loop.
        int id = identityMap.reserve();
        DialogInfo dialogInfo;
        
        String tag = parcel.readString();
        
        int titleResId = parcel.readInt();
        int messageResId = parcel.readInt();
        int messageArgsInd = parcel.readInt();
        String[] messageArgs = null;
        if (messageArgsInd >= 0) {
            messageArgs = new String[messageArgsInd];
            for (int i=0; i<messageArgsInd; i++) {
                messageArgs[i] = parcel.readString();
            }

        }
        int buttonsInd = parcel.readInt();

        Map<DialogInfo.ButtonType, DialogInfo.ButtonInfo> buttons = null;
        if (buttonsInd < 0) {
        } else {
            buttons = new HashMap<>(org.parceler.MapsUtil.initialHashMapCapacity(buttonsInd));
            for (int i=0; i<buttonsInd; i++) {
                String buttonsListKey = parcel.readString();

                // valueOf throws IllegalArgumentException if the stored name matches no ButtonType
                // constant.
                buttons.put(buttonsListKey == null ? null : DialogInfo.ButtonType.valueOf(buttonsListKey), DialogInfo$ButtonInfo$$Parcelable.readButtonInfo(parcel, identityMap));
            }
        }

        String title = parcel.readString();

        // message and detail are not constructor parameters, so they are read after construction
        // and assigned to the fields. They must still be read after title, in the order they were
        // written.
        dialogInfo = new DialogInfo(tag, titleResId, messageResId, messageArgs, buttons, title);

        identityMap.put(id, dialogInfo);

        dialogInfo.message = parcel.readString();

        dialogInfo.detail = parcel.readString();

        // Also registered under the writer's id, so later references in the same parcel resolve to
        // this instance.
        identityMap.put(visit, dialogInfo);
        return dialogInfo;
    }

}
