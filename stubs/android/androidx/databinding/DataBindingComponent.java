// Stand-in for the unserved data-binding runtime: the binding component that bindings are created with.
package androidx.databinding;

/** No adapter instances are needed by this app's bindings, so the component carries none. */
public interface DataBindingComponent {
}
