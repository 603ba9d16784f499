/*
 * Checks BonusAmountResolver and PerkChecker in cases that are settled without a network answer. A
 * SessionContext proxy reports a signed-out Session2 and hands out either an AccountApi on a local
 * base URL or no service at all. FakeOrder records the bonus it is given. resolve reports whether
 * the completion callback ran, so a test can tell a finished resolution from one that never
 * answers.
 */
package fi.valrano.app.perks

import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.infobar.BonusAmountResolver
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.session2.Session2
import fi.valrano.app.session2.SessionContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class BonusRulesTest {

    /** A signed-out session whose services go nowhere: no rule below may reach the network. */
    private fun session(withApi: Boolean): SessionContext {
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(AccountApi::class.java)
        // Every Session2 method answers false, which is only valid for boolean return types; any
        // other return type would fail on the cast.
        val signedOut = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Session2::class.java)) { _, _, _ -> false } as Session2
        // Only getService and getSession are answered by name, and every other method gets false,
        // so a non-boolean call outside those two would throw.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionContext::class.java)) { _, m, _ ->
            when (m.name) {
                "getService" -> if (withApi) api else null
                "getSession" -> signedOut
                else -> false
            }
        } as SessionContext
    }

    private class FakeOrder(val initialized: Boolean, val benefits: Boolean) : BonusAmountResolver.BonusAmountOrder {
        /**
         * Stays null until the resolver calls setBonusAmount, so null means no bonus was set.
         */
        var bonus: OptionalMonetaryAmount? = null
        override fun isInitialized() = initialized
        override fun getRestaurantId(): Int? = 1
        override fun getOrderRows(): List<OrderRow> = emptyList()
        override fun setBonusAmount(resolved: OptionalMonetaryAmount) { bonus = resolved }
        override fun hasExternalBenefits() = benefits
        override fun getCurrencyCode() = "EUR"
    }

    private fun resolve(order: FakeOrder, withApi: Boolean = true): Boolean {
        var called = false
        // The callback counts only if it runs before resolve returns, because called is read
        // straight afterwards.
        BonusAmountResolver(session(withApi), order).resolve { called = true }
        return called
    }

    @Test
    fun anEmptyOrderEarnsZeroBonusWithoutAsking() {
        // With no order rows, the resolver finishes at once and sets a zero EUR bonus.
        val order = FakeOrder(initialized = true, benefits = false)
        assertEquals(true, resolve(order))
        assertEquals(MonetaryAmount.zero("EUR"), order.bonus)
    }

    @Test
    fun externalBenefitsOrAnUnsetOrderKeepTheBonusAndNoServiceMeansNoAnswer() {
        val withBenefits = FakeOrder(initialized = true, benefits = true)
        assertEquals(true, resolve(withBenefits))
        // External benefits end the resolution without setting any bonus.
        assertNull(withBenefits.bonus)

        val unset = FakeOrder(initialized = false, benefits = false)
        assertEquals(true, resolve(unset))
        // An uninitialized order also completes with the bonus left untouched.
        assertNull(unset.bonus)

        // Without a service the callback never runs, so the caller receives no completion at all.
        assertFalse(resolve(FakeOrder(initialized = true, benefits = false), withApi = false))
    }

    @Test
    fun aSignedOutUserIsOfferedNoPerks() {
        var offered: Boolean? = null
        // The answer must arrive synchronously. offered staying null would mean no answer came,
        // while false means no perks were offered.
        PerkChecker(session(withApi = true)).checkBonusPerks(1, BigDecimal.TEN) { offered = it }
        assertEquals(false, offered)
    }
}
