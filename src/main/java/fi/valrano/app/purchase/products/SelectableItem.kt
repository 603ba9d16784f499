package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.PurchaseSubitem

/**
 * A purchase list item that can be selected and expose configurable subitems.
 */
interface SelectableItem : PurchaseItem {

    /**
     * Return the list of configurable items.
     *
     * The default implementation returns no items.
     */
    val items: List<PurchaseSubitem>
        get() = emptyList()

    /**
     * Sub items of the item.
     */
    val subItems: List<PurchaseSubitem>

    /**
     * Whether the item is selected.
     */
    var isSelected: Boolean

    /**
     * Return the sub items of the item based on the given order product.
     *
     * Default implementation returns the sub items that are not specific to any order product.
     */
    fun getSubItemsFor(orderableItem: ProductOrderItem): List<PurchaseSubitem> =
            subItems
}
