package fi.valrano.app.ui.navigation

import android.os.Bundle
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.util2.putParceled

/**
 * Requests displaying a view that requires a set of arguments passed to it.
 */
abstract class ViewRequest: Transition {

    /** target View arguments **/
    val arguments: Any

    companion object {
    }

    /** Create with view type and arguments **/
    constructor(viewType: Enum<*>, arguments: Any, tag: String? = null)
        : super(viewType, tag)
    {
        this.arguments = arguments
    }

    /** Restore from bundle **/
    constructor(viewType: Enum<*>, bundle: BundleReader)
        : super(viewType, bundle)
    {
        // Key must match the one saveToBundle writes, or restoring loses the arguments.
        arguments = bundle.requireObject("pav_data")
    }

    override fun saveToBundle(outState: Bundle) {
        super.saveToBundle(outState)
        // Stored under the same key the bundle constructor reads back.
        arguments.also { outState.putParceled("pav_data", it) }
    }
}
