// Stand-in for the unserved data-binding runtime: an ArrayList that reports its changes.
package androidx.databinding;

/** The library's name for {@link k}, which its shrunk-name callers also take it as. */
public class ObservableArrayList<T> extends k<T> {
}
