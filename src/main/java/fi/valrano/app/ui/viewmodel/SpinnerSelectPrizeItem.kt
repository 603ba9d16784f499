/*
 * Base for prize list rows; type says which of three row kinds a row is.
 */
package fi.valrano.app.ui.viewmodel

abstract class SpinnerSelectPrizeItem(val type: ItemType) {
    enum class ItemType {
        HEADER,
        INSTRUCTION,
        COUPON
    }
}
