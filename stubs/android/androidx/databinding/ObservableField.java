// Stand-in for the unserved data-binding runtime: an observable holder of one value.
package androidx.databinding;

/** The library's name for {@link n}, which its shrunk-name callers also take it as. */
public class ObservableField<T> extends n<T> {

    public ObservableField() {
    }

    public ObservableField(T value) {
        super(value);
    }

    /** For a subclass whose get() derives its value from {@code dependencies}: it changes with them. */
    public ObservableField(Observable... dependencies) {
        dependOn(dependencies);
    }
}
