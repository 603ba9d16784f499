/*
 * Enum whose index is its ordinal; fromIndex throws on an out-of-range index.
 */
package fi.valrano.app.pickupcheckout

enum class ProductType {
    CATEGORY, SIMPLE_ITEM, CUSTOMIZABLE_PICKUP_ITEM;

    val index: Int
        get() = ordinal

    companion object {
        @JvmStatic
        fun fromIndex(i: Int): ProductType {
            return values()[i]
        }
    }
}
