// Stand-in for the unserved data-binding runtime: an observable, parcelable int.
package androidx.databinding;

import android.os.Parcel;

/** The library's name for {@link o}, which its shrunk-name callers also take it as. */
public class ObservableInt extends o {

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        super(value);
    }

    /** For a subclass whose get() derives its value from {@code dependencies}: it changes with them. */
    public ObservableInt(Observable... dependencies) {
        dependOn(dependencies);
    }

    /** Reads back an ObservableInt, not an {@link o}. */
    public static final Creator<ObservableInt> CREATOR = new Creator<ObservableInt>() {
        @Override
        public ObservableInt createFromParcel(Parcel source) {
            return new ObservableInt(source.readInt());
        }

        @Override
        public ObservableInt[] newArray(int size) {
            return new ObservableInt[size];
        }
    };
}
