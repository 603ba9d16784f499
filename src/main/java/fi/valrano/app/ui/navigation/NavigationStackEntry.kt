package fi.valrano.app.ui.navigation

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import fi.valrano.app.util2.quote
import org.parceler.Parcel

/**
 * Represents an entry in the navigation stack.
 *
 */
@Parcel
class NavigationStackEntry(
    val viewTypeName: String,
    val requestCode: Int,
    val tag: String?,
    private var attached: Boolean,
    val targetId: Int) {

    /**
     * Starts detached with targetId -1, so matches compares such entries by view type name.
     */
    constructor(viewType: Enum<*>, requestCode: Int, tag: String?) :
            this(nameOf(viewType), requestCode, tag, false, -1)

    var isAttached: Boolean
        get() = attached
        set(value) {
            attached = value
        }

    /**
     * Any negative targetId counts as having no target, not only -1.
     */
    private fun hasTargetId() =
        targetId >= 0

    /**
     * Determines if the given back stack entry matches this navigation entry.
     *
     * @param entry The back stack entry (possibly `null`).
     * @return      `true` if the entry target ID or view type name matches, `false` otherwise (or
     *              if the given entry is `null`).
     */
    fun matches(entry: FragmentManager.BackStackEntry?): Boolean =
        entry?.let {
            // With a target ID only the ID is compared. The name is then ignored, even if it
            // differs.
            if (hasTargetId())
                targetId == it.id
            else
                matchesName(it.name)
        } ?: false

    /**
     * Determines if this navigation entry matches the given view type.
     *
     * @param viewType The view type to match against.
     * @return         `true` if the view types match, `false` otherwise.
     */
    fun matchesType(viewType: Enum<*>) =
        matchesName(nameOf(viewType))

    /**
     * Determines if this navigation entry matches the given view type name.
     *
     * @param name The view type name to match against.
     * @return     `true` if the view type names match, `false` otherwise.
     */
    fun matchesName(name: String?) =
        viewTypeName == name

    override fun toString() =
        "$viewTypeName(${tag.quote()}, $targetId)"

    companion object {
        @JvmStatic
        fun nameOf(viewType: Enum<*>) =
            viewType.name

        /**
         * Determines if the given fragment matches a view type name.
         *
         * @param fragment The fragment (possibly `null`) to inspect.
         * @param viewType The view type to match against.
         * @return         `true` if the given fragment is non-`null` and has a
         *                 [name][FragmentManager.BackStackEntry.name] that equals the given view type's name,
         *                 `false` otherwise.
         */
        @JvmStatic
        fun matchesFragment(fragment: FragmentManager.BackStackEntry?, viewType: Enum<*>) =
            fragment != null && nameOf(viewType) == fragment.name
    }

    class Builder(private val viewType: Enum<*>,
                  private val requestCode: Int,
                  private val tag: String?) {

        private var addToBackStack = false

        private val viewTypeName: String
            get() = nameOf(viewType)

        fun addToBackStack(): Builder {
            addToBackStack = true

            return this
        }

        /**
         * The value from commit becomes targetId; if it is negative, matches falls back to the name.
         * The string passed to addToBackStack is the same name that matchesName and matchesFragment compare.
         */
        fun commit(fragmentTransaction: FragmentTransaction): NavigationStackEntry {
            if (addToBackStack)
                fragmentTransaction.addToBackStack(viewTypeName)

            val id = fragmentTransaction.commit()

            // Always created detached; callers set isAttached afterwards.
            return NavigationStackEntry(viewTypeName, requestCode, tag, false, id)
        }
    }
}
