package fi.valrano.app.preferences

import android.content.SharedPreferences
import fi.valrano.app.util2.Assert

/**
 * Used to write multiple preferences at once, similar to SharedPreferences.Editor.
 *
 * Make sure to call flush, at least if the writer was used.
 */
class PreferenceWriter(private val preferences: SharedPreferences) {

    /** Not null when there are unwritten changes */
    private var pendingEditor: SharedPreferences.Editor? = null

    /** If we have an editor, apply its changes and drop it */
    fun flush() {
        if (pendingEditor != null) {
            // apply() writes to memory at once and to disk asynchronously. Dropping the editor
            // makes the next getOrCreateEditor() start a fresh one.
            pendingEditor!!.apply()
            pendingEditor = null
        }
    }

    /** Get an editor for writing, reusing the pending one if there is one */
    fun getOrCreateEditor(): SharedPreferences.Editor {
        if (pendingEditor == null) {
            pendingEditor = preferences.edit()
        }
        return pendingEditor!!;
    }

    /** Get the underlying preferences for read operations */
    fun getPreferences(): SharedPreferences {
        return preferences
    }

    /** Ensure no edits have been left uncommitted. This is just a guard against mistakes, it often wouldn't be an error to flush. */
    fun finalize() {
        // Captured before flush(), because flush() clears pendingEditor.
        val didContainEdit = pendingEditor != null
        flush()
        // Pending edits are still applied first; the check only flags that flush() was not called.
        Assert.check(!didContainEdit)
    }
}
