/*
 * Holds a snapshot of the bonus-offer screen: a loading flag and its items, with false and an
 * empty list by default.
 */
package fi.valrano.app.bonusoffer

class BonusOfferState(
    private val loading: Boolean = false,
    private val productModels: List<BonusOfferItem?> = listOf()
) {
    fun isLoading(): Boolean {
        return loading
    }

    fun getItems(): List<BonusOfferItem?> {
        return productModels
    }
}
