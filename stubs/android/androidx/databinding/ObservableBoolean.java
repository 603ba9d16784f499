// Stand-in for the unserved data-binding runtime: an observable, parcelable boolean.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds a boolean and tells its callbacks when it changes. */
public class ObservableBoolean extends BaseObservable implements Parcelable {

    /**
     * The library's ObservableBoolean is also Serializable; this stub implements only Parcelable.
     */
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.mValue = value;
    }

    /** For a subclass whose get() derives its value from {@code dependencies}: it changes with them. */
    public ObservableBoolean(Observable... dependencies) {
        dependOn(dependencies);
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != this.mValue) {
            this.mValue = value;
            notifyChange();
        }
    }

    /** get under the name its callers use. */
    public boolean getValue() {
        return get();
    }

    /** set under the name its callers use. */
    public void setValue(boolean value) {
        set(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue ? 1 : 0);
    }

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
