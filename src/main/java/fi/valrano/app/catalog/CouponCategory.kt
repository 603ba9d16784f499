/*
 * Names the three coupon categories and looks each up by its exact string value.
 */
package fi.valrano.app.catalog

enum class CouponCategory(private val value: String) {
    FAVOURITES("FAVOURITES"),
    COUPONS("COUPONS"),
    PRODUCTS("PRODUCTS");

    companion object {
        /**
         * Matching is case-sensitive, and unknown names give null.
         */
        fun fromValue(categoryName: String): CouponCategory? =
            values().firstOrNull { it.value == categoryName }

        fun all(): List<CouponCategory> =
            listOf(FAVOURITES, COUPONS, PRODUCTS)
    }
}
