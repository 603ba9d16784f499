// Stand-in for the unserved data-binding runtime: an observable, parcelable double.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds a double; the app only reads one back from a parcel, so it never changes. */
public class ObservableDouble extends BaseObservable implements Parcelable {

    private double mValue;

    /**
     * Unlike the library's, this constructor is private and there is no set(), so values come only
     * from CREATOR.
     */
    private ObservableDouble(double value) {
        this.mValue = value;
    }

    public double get() {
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

    public static final Creator<ObservableDouble> CREATOR = new Creator<ObservableDouble>() {
        @Override
        public ObservableDouble createFromParcel(Parcel source) {
            return new ObservableDouble(source.readDouble());
        }

        @Override
        public ObservableDouble[] newArray(int size) {
            return new ObservableDouble[size];
        }
    };
}
