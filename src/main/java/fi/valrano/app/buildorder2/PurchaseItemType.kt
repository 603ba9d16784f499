/*
 * Lists the kinds of purchase list items, using each entry's ordinal as a view type number;
 * fromViewType maps such a number back to its entry.
 */
package fi.valrano.app.buildorder2

enum class PurchaseItemType {
    CATEGORY,
    PRODUCT,
    CHILD_PRODUCT,
    PRODUCT_SPECIFIER,
    OPTIONAL_PRODUCT_SPECIFIER,
    PRODUCT_COPY,
    PRODUCT_COUNT,
    COUPON,
    COUPON_PRODUCT,
    SINGLE_PRODUCT_COUPON,
    PRODUCT_MEAL_EXTENSION,
    PRODUCT_UPGRADE,
    FAVOURITE_ORDER,
    FAVOURITE_ORDER_PRODUCT,
    ALCOHOL_NOTIFICATION;

    fun getOrdinal() = ordinal

    companion object {
        @JvmStatic
        fun fromViewType(viewType: Int): PurchaseItemType = if (viewType in values().indices) {
            values()[viewType]
        } else {
            throw IllegalArgumentException("Invalid viewType $viewType when converting to a value of PurchaseItemType")
        }
    }
}
