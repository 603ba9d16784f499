// Stand-in for the unserved data-binding runtime: an observable, parcelable double, under the name its callers use.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds a double; the app only reads one back from a parcel, so it never changes. */
public class m extends BaseObservable implements Parcelable {

    private double mValue;

    private m(double value) {
        this.mValue = value;
    }

    /** get under the name its callers use. */
    public double h() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mValue);
    }

    public static final Creator<m> CREATOR = new Creator<m>() {
        @Override
        public m createFromParcel(Parcel source) {
            return new m(source.readDouble());
        }

        @Override
        public m[] newArray(int size) {
            return new m[size];
        }
    };
}
