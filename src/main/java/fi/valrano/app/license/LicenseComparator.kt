package fi.valrano.app.license

import fi.valrano.app.catalog.LibraryProvider

/**
 * Compares libraries by their identifiers.
 *
 * Sorts libraries with a group before libraries without one.
 * Sub-sorts by group and name, ignoring case.
 */
class LicenseComparator: Comparator<LibraryProvider> {
    override fun compare(o1: LibraryProvider, o2: LibraryProvider): Int {
        // The empty-group rule decides first, so every grouped library sorts before every
        // ungrouped one, whatever their names.
        val result = compareByEmptyIdentifier(o1, o2)

        if (result != 0) return result

        // Ignores case, so "Abc" and "abc" tie on group and the name decides.
        val groupResult = o1.identifier.libGroup.compareTo(o2.identifier.libGroup, true)

        return if (groupResult != 0) return groupResult
        else { return o1.identifier.libName.compareTo(o2.identifier.libName, true) }
    }

    /**
     * Sorts identifiers without any groups to the end of the list
     *
     * Handles these cases:
     *   1) Both or neither are empty -> return 0 (we can decide by comparing groups)
     *   2) one is empty -> prefer the non-empty one as lower
     */
    private fun compareByEmptyIdentifier(g1: LibraryProvider, g2: LibraryProvider) = when {
        // Only a mismatch decides here. When both groups are empty, the empty groups compare equal
        // and the name decides.
        g1.identifier.libGroup.isEmpty() != g2.identifier.libGroup.isEmpty() -> when {
            g1.identifier.libGroup.isEmpty() -> 1
            g2.identifier.libGroup.isEmpty() -> -1
            else -> error("Impossible!")
        }
        else -> 0
    }
}
