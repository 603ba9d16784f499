package fi.valrano.app.catalog

import fi.valrano.app.util2.toUnmodifiableList

/**
 * Configuration for how products or coupons are listed
 * @param enabled Whether or not categories are enabled
 * @param categoryOrder Defines the order in which categories should be presented
 * @throws IllegalArgumentException if categoryOrder contains duplicate categories
 */
class CategoryConfiguration(
    val enabled: Boolean,
    val categoryOrder: List<CouponCategory>,
) {
    init {
        // Duplicates collapse in the set, so a smaller size means a category repeats.
        if (categoryOrder.toSet().size != categoryOrder.size)
            throw IllegalArgumentException("categoryOrder items must be unique!")
    }

    companion object {
        /**
         * By default categories are disabled and all of them are kept in declaration order, as an
         * unmodifiable list.
         */
        val DEFAULT = CategoryConfiguration(
                false,
                CouponCategory
                        .all()
                        .toUnmodifiableList()
        )
    }
}
