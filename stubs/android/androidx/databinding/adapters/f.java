// Stand-in for the unserved data-binding runtime: ViewBindingAdapter under the name its callers use.
package androidx.databinding.adapters;

public class f extends ViewBindingAdapter {
}
