// Stand-in for the unserved data-binding runtime: ObservableInt under the name its callers use.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds an int and tells its callbacks when it changes. */
public class o extends BaseObservable implements Parcelable {

    private int mValue;

    public o() {
    }

    public o(int value) {
        this.mValue = value;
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
    public int h() {
        return get();
    }

    /** get under the name its callers use. */
    public int getValue() {
        return get();
    }

    /** set under the name its callers use. */
    public void setValue(int value) {
        set(value);
    }

    /** set under the name its callers use. */
    public void j(int value) {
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

    public static final Creator<o> CREATOR = new Creator<o>() {
        @Override
        public o createFromParcel(Parcel source) {
            return new o(source.readInt());
        }

        @Override
        public o[] newArray(int size) {
            return new o[size];
        }
    };
}
