// Stand-in for the unserved data-binding runtime: the binding-component type under the name its callers use.
package androidx.databinding;

/** The type the binding classes take their binding component as; {@link DataBindingComponent} is one. */
public interface f {
}
