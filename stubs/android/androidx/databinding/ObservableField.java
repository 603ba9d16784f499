// Stand-in for the unserved data-binding runtime: an observable holder of one value.
package androidx.databinding;

import java.io.Serializable;

/** Holds a value and tells its callbacks when another value is set; serializable with its value. */
public class ObservableField<T> extends BaseObservable implements Serializable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.mValue = value;
    }

    /** For a subclass whose get() derives its value from {@code dependencies}: it changes with them. */
    public ObservableField(Observable... dependencies) {
        dependOn(dependencies);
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
    public T getValue() {
        return get();
    }

    /** set under the name its callers use. */
    public void setValue(T value) {
        set(value);
    }
}
