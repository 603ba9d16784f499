/*
 * Names the two ecommerce hit actions and the event category they share.
 */
package fi.valrano.app.analytics5

internal enum class EcommerceAction(val label: String) {

    CHECKOUT("Checkout"),
    PURCHASE("Purchase");

    companion object {

        val category = "Ecommerce"
    }
}
