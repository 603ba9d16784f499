/*
 * Drives PurchaseInfoBarPresenter against a fixed order snapshot and reads what it writes into a
 * PurchaseInfoBarViewModel. presenter() wires the presenter to a bonus resolver whose order and
 * session give nothing back, assigns the model as the presenter's result, and returns both. Each
 * test therefore only calls refresh or buildBonusText and then inspects the model. The snapshot's
 * two flags decide whether rows are listed and which bonus text is built.
 */
package fi.valrano.app.infobar

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.purchase.bonusperk.BonusPerkSelection
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.spices.SelectedSpices
import fi.valrano.app.purchase.spices.Spice
import fi.valrano.app.session2.SessionContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseInfoBarTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Totals are fixed at 12.50 and 1.20 EUR. hasBonusAmount answers with the initialized flag,
     * and hasExternalBonus with externalBonus.
     */
    private class Snapshot(
        override val products: List<InfoBarProductItemViewModel>,
        override val bonusPerkSelections: List<BonusPerkSelection?>,
        override val spices: SelectedSpices,
        private val initialized: Boolean = true,
        private val externalBonus: Boolean = false,
    ) : PurchaseInfoBarPresenter.OrderSnapshot {
        override val totalPrice: OptionalMonetaryAmount = MonetaryAmount.create(BigDecimal("12.50"), "EUR")
        override val bonusAmount: OptionalMonetaryAmount = MonetaryAmount.create(BigDecimal("1.20"), "EUR")
        // Counts the rows as given, before any merging.
        override val productCount: Int get() = products.size
        override fun hasBonusAmount() = initialized
        override fun hasExternalBonus() = externalBonus
    }

    /**
     * Two rows built with the same name and id are equal in every field, including the image data
     * "p" plus id. That equality is what the merging in the first test relies on. Only "Beer" is
     * marked as containing alcohol.
     */
    private fun row(name: String, id: Int) = InfoBarProductItemViewModel(
        InfoBarProductItemViewModel.ItemType.ORDER_PRODUCT, null, name, 1, null, "1,00 €",
        containsAlcohol = name == "Beer", isCountVisible = true, isCouponOverlayVisible = false,
        isPrepaymentOverlayVisible = false, productImageProvider = ProductImageData(null, "p$id"),
    )

    /**
     * The fifth argument marks the perk as a no-product choice.
     */
    private fun perk(name: String, noProduct: Boolean) =
        BonusPerkSelection(ProductId("perk-$name"), name, true, "1", noProduct, null)

    private fun presenter(order: PurchaseInfoBarPresenter.OrderSnapshot): Pair<PurchaseInfoBarPresenter, PurchaseInfoBarViewModel> {
        // Every method of this session returns null.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionContext::class.java)) { _, _, _ -> null } as SessionContext
        // The resolver's order is uninitialized, with no rows or external benefits, and its
        // setBonusAmount discards whatever is resolved.
        val resolver = BonusAmountResolver(session, object : BonusAmountResolver.BonusAmountOrder {
            override fun isInitialized() = false
            override fun hasExternalBenefits() = false
            override fun getOrderRows() = emptyList<fi.valrano.app.delivery.OrderRow>()
            override fun getRestaurantId() = 1
            override fun setBonusAmount(resolved: OptionalMonetaryAmount) {}
            override fun getCurrencyCode() = "EUR"
        })
        val model = PurchaseInfoBarViewModel(true)
        // The model becomes the presenter's result, which is where the assertions read refresh's
        // output.
        return PurchaseInfoBarPresenter(context, order, resolver).also { it.result = model } to model
    }

    @Test
    fun refreshMergesEqualRowsAndAddsSpicesAndProductPerks() {
        val order = Snapshot(
            products = listOf(row("Burger", 1), row("Burger", 1), row("Beer", 2)),
            bonusPerkSelections = listOf(perk("Coffee", noProduct = false), perk("Nothing", noProduct = true), null),
            spices = SelectedSpices("Spices", mutableListOf(Spice("s1", "Salt")), true),
        )
        val (presenter, model) = presenter(order)

        // The two equal Burger rows merge into one. The spice row follows the products, and the
        // one product perk comes last.
        presenter.refresh(true)

        @Suppress("UNCHECKED_CAST")
        val rows = model.changeRegistry as List<InfoBarProductItemViewModel>
        assertEquals(listOf("Burger", "Beer", "Spices", "Coffee"), rows.map { it.name })
        // rows[0] is the merged Burger row, so its count is 2.
        assertEquals(2, rows[0].count)
        // Three products and the one simple perk; the no-product option and the empty slot don't count.
        assertEquals(4, model.icon.get())
        assertEquals(true, model.extra.get())
        assertTrue((model.primaryText.get() as String).startsWith("Total"))

        // With false, the perk is left out of the count, leaving the three products.
        presenter.refresh(false)
        assertEquals(3, model.icon.get())
    }

    @Test
    fun uninitializedOrderListsNoProductsAndExternalBonusWinsOverAmount() {
        val noSpices = SelectedSpices()
        // initialized = false makes hasBonusAmount false. refresh then lists no rows, and the
        // bonus text is empty.
        val (presenter, model) = presenter(Snapshot(listOf(row("Burger", 1)), emptyList(), noSpices, initialized = false))
        presenter.refresh(true)
        assertTrue((model.changeRegistry as List<*>).isEmpty())
        assertEquals("", presenter.buildBonusText())

        // With an external bonus, the text uses the external-bonus wording in place of the 1.20
        // EUR amount.
        val (external, _) = presenter(Snapshot(listOf(row("Burger", 1)), emptyList(), noSpices, externalBonus = true))
        assertEquals(
            context.getString(R.string.purchase_buildorder_totalBonusAmount,
                context.getString(R.string.purchase_buildorder_totalBonusAmount_externalBonus)),
            external.buildBonusText())
    }
}
