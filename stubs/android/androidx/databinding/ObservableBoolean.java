// Stand-in for the unserved data-binding runtime: an observable, parcelable boolean.
package androidx.databinding;

import android.os.Parcel;

/** The library's name for {@link l}, which its shrunk-name callers also take it as. */
public class ObservableBoolean extends l {

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        super(value);
    }

    /** For a subclass whose get() derives its value from {@code dependencies}: it changes with them. */
    public ObservableBoolean(Observable... dependencies) {
        dependOn(dependencies);
    }

    /** Reads back an ObservableBoolean, not an {@link l}. */
    public static final Creator<ObservableBoolean> CREATOR = new Creator<ObservableBoolean>() {
        @Override
        public ObservableBoolean createFromParcel(Parcel source) {
            return new ObservableBoolean(source.readInt() == 1);
        }

        @Override
        public ObservableBoolean[] newArray(int size) {
            return new ObservableBoolean[size];
        }
    };
}
