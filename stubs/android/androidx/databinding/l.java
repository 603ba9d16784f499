// Stand-in for the unserved data-binding runtime: ObservableBoolean under the name its callers use.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds a boolean and tells its callbacks when it changes. */
public class l extends BaseObservable implements Parcelable {

    private boolean mValue;

    public l() {
    }

    public l(boolean value) {
        this.mValue = value;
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
    public boolean h() {
        return get();
    }

    /** get under the name its callers use. */
    public boolean getValue() {
        return get();
    }

    /** set under the name its callers use. */
    public void setValue(boolean value) {
        set(value);
    }

    /** set under the name its callers use. */
    public void j(boolean value) {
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

    public static final Creator<l> CREATOR = new Creator<l>() {
        @Override
        public l createFromParcel(Parcel source) {
            return new l(source.readInt() == 1);
        }

        @Override
        public l[] newArray(int size) {
            return new l[size];
        }
    };
}
