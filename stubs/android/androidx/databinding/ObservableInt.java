// Stand-in for the unserved data-binding runtime: an observable, parcelable int.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds an int and tells its callbacks when it changes. */
public class ObservableInt extends BaseObservable implements Parcelable {

    /**
     * The library's ObservableInt is also Serializable; this stub implements only Parcelable.
     */
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.mValue = value;
    }

    /** For a subclass whose get() derives its value from {@code dependencies}: it changes with them. */
    public ObservableInt(Observable... dependencies) {
        dependOn(dependencies);
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != this.mValue) {
            this.mValue = value;
            notifyChange();
        }
    }

    /** get under the name its callers use. */
    public int getValue() {
        return get();
    }

    /** set under the name its callers use. */
    public void setValue(int value) {
        set(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
    }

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
