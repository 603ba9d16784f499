/*
 * Checks that FirebaseIdentityProvider.fetchIdentity reports an Identity whose id and token equal
 * what Firebase Installations and Messaging return directly. A default FirebaseApp is created
 * first if none exists. The test then polls with waitFor until the success callback has stored an
 * identity. The failure and cancel callbacks throw, so either path fails the test.
 */
package fi.valrano.mobile_services.gms.messaging

import android.os.Looper
import com.google.firebase.FirebaseApp
import fi.valrano.core.messaging.Identity
import fi.valrano.mobile_services.MessagingProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseIdentityProviderTest {

    @Test
    fun identityCarriesThisInstallsIdAndToken() {
        val context = RuntimeEnvironment.getApplication()
        // As the app's start does: the default app from the project's resources.
        if (FirebaseApp.getApps(context).isEmpty()) assertNotNull(FirebaseApp.initializeApp(context))

        var identity: Identity? = null
        FirebaseIdentityProvider(MessagingProviders.getInstallations(), MessagingProviders.getMessaging())
            .fetchIdentity({ identity = it }, { throw AssertionError("failed") }, { throw AssertionError("cancelled") })
        waitFor { identity != null }

        val result = identity!!
        val id = MessagingProviders.getInstallations().id
        // id is a Task, and reading the result of an unfinished Task throws, so the test waits for
        // it to complete before comparing.
        waitFor { id.isComplete }
        assertEquals(id.result, result.id)
        assertEquals(MessagingProviders.getMessaging().token.result, result.token)
    }

    // The installations work on their own threads and answer on the main looper.
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            Thread.sleep(20)
            // Each poll runs the messages queued on Robolectric's main looper; the identity and
            // the Task results only arrive once those run. A poll that passes the ten-second
            // deadline fails the test.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
