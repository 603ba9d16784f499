package fi.valrano.app.listbinding

/**
 * Enumeration of view types for row items of [BindingListAdapter].
 * The ordinal of an entry is used as its view type.
 * @see BindingListAdapter
 */
enum class ListRowType {
    /**
     * Entry order defines the view type values; reordering entries changes them.
     */
    TITLE,
    HEADER,
    ITEM;

    fun toIndex(): Int {
        return ordinal
    }

    companion object {
        fun fromIndex(index: Int): ListRowType {
            // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
            return values()[index]
        }
    }
}
