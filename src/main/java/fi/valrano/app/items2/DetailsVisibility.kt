package fi.valrano.app.items2

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

/**
 * Visibility that follows the text: gone while it is empty, visible otherwise.
 */
fun ObservableField<String>.createDetailsVisibility(): ObservableInt {
    // Passing the field as a dependency makes this ObservableInt notify whenever the text changes.
    // get() recomputes the value rather than storing it.
    return object : ObservableInt(this@createDetailsVisibility) {
        override fun get(): Int {
            return if (TextUtils.isEmpty(this@createDetailsVisibility.get())) View.GONE else View.VISIBLE
        }
    }
}
