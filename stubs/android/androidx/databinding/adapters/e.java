// Stand-in for the unserved data-binding runtime: TextViewBindingAdapter under the name its callers use.
package androidx.databinding.adapters;

public class e extends TextViewBindingAdapter {
}
