// Stand-in for the unserved data-binding runtime: an Observable that notifies its property callbacks.
package androidx.databinding;

/** The library's name for {@link a}, which its shrunk-name callers also take it as. */
public class BaseObservable extends a {
}
