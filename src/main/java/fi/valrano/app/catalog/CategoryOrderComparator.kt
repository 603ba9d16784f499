package fi.valrano.app.catalog

/**
 * Comparator for sorting CouponCategories - by the ordering defined in a CategoryConfiguration
 * object
 *
 * @param categoryConfiguration Configuration which provides the correct ordering for categories
 */
class CategoryOrderComparator(categoryConfiguration: CategoryConfiguration) : Comparator<CouponCategory> {
    /**
     * Positions come from the configured order, so categories missing from it have no index of
     * their own.
     */
    val categoryOrder = categoryConfiguration.categoryOrder

    /**
     * Equivalent of list.indexOf(element) but returns a default if the element isn't found from the
     * array
     *
     * @param elements Array of elements to search (used as list)
     * @param element Element to search
     * @param defaultValue Default value to use as the value if the element isn't present in the array
     * @return index (or defaultValue if the element is not present in the array)
     */
    fun indexOrDefault(elements: List<*>, element: Any?, defaultValue: Int): Int {
        // indexOf matches by equals and gives -1 when absent, which is replaced by the default.
        val index = elements.indexOf(element)
        return if (index != -1) {
            index
        } else {
            defaultValue
        }
    }

    override fun compare(o1: CouponCategory, o2: CouponCategory): Int {
        // Unlisted categories get Int.MAX_VALUE and sort after listed ones, and two unlisted
        // compare equal. Indices are never negative, so the subtraction cannot overflow: 0 -
        // Int.MAX_VALUE still fits.
        return indexOrDefault(categoryOrder, o1, Int.MAX_VALUE) - indexOrDefault(categoryOrder, o2, Int.MAX_VALUE)
    }
}
