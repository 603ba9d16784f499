// Stand-in for the unserved data-binding runtime: ObservableField under the name its callers use.
package androidx.databinding;

import java.io.Serializable;

/** Holds a value and tells its callbacks when another value is set; serializable with its value. */
public class n<T> extends BaseObservable implements Serializable {

    private T mValue;

    public n() {
    }

    public n(T value) {
        this.mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != this.mValue) {
            this.mValue = value;
            notifyChange();
        }
    }

    /** get under the name its callers use. */
    public T h() {
        return get();
    }

    /** get under the name its callers use. */
    public T getValue() {
        return get();
    }

    /** set under the name its callers use. */
    public void setValue(T value) {
        set(value);
    }

    /** set under the name its callers use. */
    public void j(T value) {
        set(value);
    }
}
