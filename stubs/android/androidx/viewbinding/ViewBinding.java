// Stand-in for the unserved view-binding runtime: what the image cropper's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
