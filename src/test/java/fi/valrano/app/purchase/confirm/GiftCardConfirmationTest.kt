/*
 * Drives GiftCardConfirmationStrategy.load against a canned server answer. It expects a navigation
 * result when the answer's sca status is SUCCEEDED and a retry when it is REQUIRES_ACTION. session
 * gives a SessionContext whose getService returns a Retrofit AccountApi, and that API's HTTP
 * client answers every request itself. confirm runs load on a background thread while the test
 * thread pumps the main looper until a result arrives.
 */
package fi.valrano.app.purchase.confirm

import android.os.Looper
import fi.valrano.app.feature.gift_cards.model.GiftCardFactory
import fi.valrano.app.navigation.AccountApi
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation
import fi.valrano.app.session2.SessionContext
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class GiftCardConfirmationTest {

    /** A session whose AccountApi gets this answer from the server to the gift card's confirmation. */
    private fun session(answer: String): SessionContext {
        // The interceptor builds the response without calling chain.proceed. So no request leaves
        // the process, and every call, whatever its path, gets the same 200 JSON body.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(answer.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Retrofit needs a base URL to build, but the host is never contacted because the
        // interceptor answers first.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AccountApi::class.java)
        // The dynamic proxy returns the API from getService whatever the arguments, and null from
        // every other method. So the strategy can reach the server only through getService.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionContext::class.java)) { _, m, _ ->
            if (m.name == "getService") api else null
        } as SessionContext
    }

    private fun confirm(scaStatus: String): ConfirmationResult {
        val strategy = GiftCardConfirmationStrategy(
            session("""{"id": "gc-1", "value": 25, "currencyCode": "EUR", "status": "PAID", "sca": {"status": "$scaStatus"}}"""),
            GiftCardFactory(RuntimeEnvironment.getApplication()), GiftCardOrderConfirmation("h1"))
        val result = AtomicReference<ConfirmationResult>()
        // load runs inside runBlocking on its own thread. This keeps the test thread free to run
        // the main looper that Retrofit answers on.
        Thread { result.set(runBlocking { strategy.load() }) }.start()
        // Retrofit answers on the main thread, as on a device.
        for (i in 0 until 500) {
            // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
            // before result.get() is returned as it stands.
            if (result.get() != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }

    @Test
    fun aGiftCardIsConfirmedOnlyOnceItsAuthenticationSucceeded() {
        // Both answers carry the status PAID. Only the sca status differs, and it alone decides
        // between NavigateTo and Retry.
        assertTrue(confirm("SUCCEEDED") is NavigateTo)
        assertTrue(confirm("REQUIRES_ACTION") is Retry)
    }
}
