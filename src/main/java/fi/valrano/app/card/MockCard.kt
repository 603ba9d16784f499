/*
 * Holds a card's display data; only defaultCard and name can change after creation.
 */
package fi.valrano.app.card

data class MockCard(
    val id : Long,
    val brand: String,
    val lastFourDigits: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    var defaultCard: Boolean = false,
    var name: String? = null
) {
    companion object
}
