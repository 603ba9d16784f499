/*
 * Serialises a WatchedListWithIndex as a presence flag, its element class name, its index, its
 * size and then each element wrapped by Parceler. It rebuilds the list by reading those same
 * fields in the same order. fromParcel depends exactly on write's field order, so changing one
 * side without the other corrupts the stream.
 */
package fi.valrano.app.items2;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.ui.viewmodel.WatchedListWithIndex;
import fi.valrano.app.util2.ParcelCompat;

import java.util.ArrayList;
import java.util.List;

public class WatchedListParcelConverter implements org.parceler.ParcelConverter<WatchedListWithIndex> {

    @SuppressWarnings("unchecked")
    @Override
    public void toParcel(WatchedListWithIndex list, Parcel dest) {
        write(list, dest);
    }

    @SuppressWarnings("unchecked")
    @Override
    public WatchedListWithIndex fromParcel(Parcel source) {
        boolean isSet = source.readInt() == 1;

        if (isSet) {
            String typeName = source.readString();
            int index = source.readInt();
            int size = source.readInt();
            Class<?> type;

            try {
                // If the element class can no longer be found by name, the whole read fails with a
                // RuntimeException.
                type = Class.forName(typeName);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            // Elements are read with the element class's loader, matching the type recorded by
            // write.
            ClassLoader loader = type.getClassLoader();
            List<Object> list = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                list.add(org.parceler.Parcels.unwrap(ParcelCompat.readParcelableCompat(source, loader, Parcelable.class)));
            }

            return new WatchedListWithIndex(type, list, index);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void write(WatchedListWithIndex watchedList, Parcel dest) {

        if (watchedList == null) {
            // Any flag other than 1, here -1, makes fromParcel return null.
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeString(watchedList.getType().getName());
            dest.writeInt(watchedList.getIndex());
            dest.writeInt(watchedList.size());

            for (Object item : watchedList.getItems()) {
                dest.writeParcelable(org.parceler.Parcels.wrap(item), 0);
            }
        }
    }
}
