/*
 * Exercises MessageCenter against a StubServer on the loopback interface, covering unread counts,
 * paged message feeds with their attachments, polls and votes, and parceling of the message list
 * model. Setup starts the server on a free port and sets AppConfig's base URL property before
 * building the service factory, so the order of steps matters there; the property is cleared again
 * afterwards. Results arrive through callbacks, so fetch and awaitUntil keep running the main
 * looper until a callback has stored its result or ten seconds pass.
 */
package fi.valrano.app.messagecenter

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.sun.net.httpserver.HttpServer
import com.tozny.crypto.android.AesCbcWithIntegrity
import fi.valrano.app.busy.NetworkException
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.busy2.DeviceIdStore
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.catalog.BonusClub
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.config.AppConfig
import fi.valrano.app.jsonfeed.Poll
import fi.valrano.app.messagecenter.MessageAttachmentModel.AlternativesAttachmentModel
import fi.valrano.app.messagecenter.MessageAttachmentModel.FetchPlaceholder
import fi.valrano.app.messagecenter.MessageAttachmentModel.LikeShareAttachmentModel
import fi.valrano.app.messages.MediaType
import fi.valrano.app.messages.MessageFormat
import fi.valrano.app.messages.MessageModel
import fi.valrano.app.navigation.ApiServiceFactory
import fi.valrano.app.network.UserInformationCache
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.EncryptedPreferences
import fi.valrano.app.util2.SharedPrefs
import fi.valrano.stubserver.StubServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    private lateinit var center: MessageCenter

    @Before
    fun pointTheAppAtTheStandIn() {
        // Port 0 lets the system pick a free port.
        server = StubServer().start(0)
        // Set before the configuration below is built.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl())
        // A freshly generated key on every run.
        val deviceIds = DeviceIdStore(EncryptedPreferences(context, AesCbcWithIntegrity.generateKey(), "hbPreferences"))
        val factory = ApiServiceFactory(AppConfig.Builder().build(), deviceIds, context)
        // No session: every service comes from the factory.
        val noSession = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionContext::class.java)) { _, _, _ -> null } as SessionContext
        // The lazy wrapper always hands out the session whose calls return null.
        val cache = UserInformationCache(EventBus(), dagger.Lazy { noSession }, factory)
        val prefs = context.getSharedPreferences("messages", Context.MODE_PRIVATE)
        // SharedPrefs is satisfied by Kotlin delegation to the plain "messages" preferences, and
        // the busy tracker overrides nothing.
        center = MessageCenter(cache, object : BusyTracker() {}, object : SharedPrefs, SharedPreferences by prefs {}, Finland, context)
    }

    @After
    fun stop() {
        // Cleared so that later tests do not pick up this test's stopped server.
        System.clearProperty(AppConfig.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun theFeedIsReadPageByPageWithUnreadStatesAndAttachments() {
        var unread = -1
        center.fetchUnreadCount({ unread = it }, {})
        awaitUntil { unread >= 0 }
        // The stub reports five unread messages before anything is read.
        assertEquals(5, unread)

        // A null URL starts from the first page of the default feed.
        val first = fetch { ok, failed -> center.fetchMessages(null, ok, failed, false) }
        assertEquals(listOf("m1", "m2"), first.messages.map { it.id })
        val welcome = first.messages[0]
        assertEquals(MessageFormat.PLAIN, welcome.textType)
        assertTrue(welcome.unread)
        // Likes followed by a share make one attachment that can be liked and shared.
        val like = welcome.attachments.values.single() as LikeShareAttachmentModel
        assertEquals("https://valrano.example/news/welcome", like.shareLink)
        assertFalse(like.userHasLiked)
        val vote = first.messages[1]
        assertEquals(MessageFormat.HTML, vote.textType)
        // The second message is HTML, and its attachment is only a placeholder naming where the
        // poll is fetched from.
        val poll = vote.attachments.values.single() as FetchPlaceholder
        assertEquals(AttachmentType.USER_VOTE, poll.type)
        assertTrue(poll.uri.endsWith("/api/v1/messagecenter/messages/m2/votes"))

        // Each page's next link fetches the following page. The third page has none, so the feed
        // ends there.
        val second = fetch { ok, failed -> center.fetchPage(first.next, ok, failed) }
        assertNull(fetch { ok, failed -> center.fetchPage(second.next, ok, failed) }.next)
        val image = second.messages.single { it.id == "m3" }.attachments["Opening hours"] as AlternativesAttachmentModel
        assertEquals(AttachmentType.IMAGE, image.type)
        // The image alternatives are keyed by content type, here a single image type.
        assertEquals(MediaType.IMAGE, (image.alternatives.keys.single() as fi.valrano.app.messages.ContentType).mimeType)

        // Read messages are no longer counted.
        center.markAsRead(setOf("m1", "m2"))
        unread = -1
        // Each pass asks for the count again and runs the looper, since an answer may still carry
        // the earlier count. The loop ends once the count has dropped by the two read messages,
        // from 5 to 3.
        awaitUntil { center.fetchUnreadCount({ unread = it }, {}); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); unread == 3 }
    }

    @Test
    fun aFeedOfAnotherVersionIsRejected() {
        // A separate JDK server on the loopback interface serves a feed that declares JSON Feed
        // version 1.1.
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        other.createContext("/api/feed") { exchange ->
            val body = """{"version":"https://jsonfeed.org/version/1.1","items":[{"id":"x","title":"t"}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        other.start()
        try {
            var failed = false
            var fetched: List<MessageModel>? = null
            // The failure callback receives a null error here, and only a null error counts as
            // failed.
            center.fetchMessages("http://127.0.0.1:${other.address.port}/api/feed", { m, _ -> fetched = m }, { e -> failed = e == null }, false)
            awaitUntil { failed || fetched != null }
            assertTrue(failed)
            assertNull(fetched)
        } finally {
            other.stop(0)
        }
    }

    @Test
    fun aPollIsFetchedAndAVoteCounts() {
        val poll = fetch { ok, failed -> center.fetchMessages(null, ok, failed, false) }
            .messages.first { it.id == "m2" }.attachments.values.single() as FetchPlaceholder
        var fetched: MessageAttachmentModel.VoteAttachmentModel? = null
        // Both fetchVote's true result and the later callback are checked; any failure ends the
        // test.
        assertTrue(center.fetchVote(poll, { fetched = it }, { e, _ -> throw AssertionError("vote fetch failed", e) }))
        awaitUntil { fetched != null }
        assertEquals(listOf("v1", "v2"), fetched!!.choices.map { it.id })
        // The stub's poll has no question text.
        assertNull(fetched!!.question)

        var answered: Poll? = null
        // The vote goes to the report URI carried by the fetched poll.
        center.submitVote(fetched!!.reportUri, "v2") { answered = it }
        awaitUntil { answered != null }
        assertEquals("v2", answered!!.userVote)
        // The updated poll marks v2 as the user's choice and gives it 100.0 votes.
        assertEquals(100.0, answered!!.choices.first { it.id == "v2" }.votes!!, 0.0)
    }

    @Test
    fun theMessageListSurvivesAParcel() {
        val model = MessageCenterViewModel()
        val like = MessageLikeAttachmentViewModel("m1:Like", "m1", "Like", "https://x/likes", 3, true, "https://x/share")
        model.items.setValue(listOf(MessageViewModel("m1", "Welcome!", "Hello", null, "1.1.2027", null, true), like))
        model.showNoMessages.set(true)

        val parcel = Parcel.obtain()
        // Parceler wraps the model so it can be written as a Parcelable.
        parcel.writeParcelable(Parcels.wrap(model), 0)
        // Reading has to start from the beginning of what was written.
        parcel.setDataPosition(0)
        val restored = Parcels.unwrap<MessageCenterViewModel>(parcel.readParcelable<Parcelable>(javaClass.classLoader))

        assertEquals(2, restored.items.size)
        // The plain message row must compare equal after the round trip.
        assertEquals(model.items[0], restored.items[0])
        val restoredLike = restored.items[1] as MessageLikeAttachmentViewModel
        assertEquals(listOf("m1:Like", "https://x/share"), listOf(restoredLike.attachmentId, restoredLike.shareLink))
        assertEquals(3, restoredLike.totalLikes.get())
        assertTrue(restoredLike.userHasLiked.get())
        assertTrue(restored.showNoMessages.get())
    }

    private class Page(val messages: List<MessageModel>, val next: String?)

    private fun fetch(call: ((List<MessageModel>, String?) -> Unit, (NetworkException?) -> Unit) -> Unit): Page {
        var page: Page? = null
        /**
         * The failure callback throws, so a failed fetch ends the test with its cause attached.
         */
        call({ messages, next -> page = Page(messages, next) }, { error -> throw AssertionError("fetch failed", error) })
        awaitUntil { page != null }
        return page!!
    }

    /**
     * Checks the condition every 20 ms for up to ten seconds, idling the main looper each time so
     * that posted callbacks run. The final check reports a timeout if the condition never held.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * A region provider with a fixed country code and no regions; reading selectedRegion throws.
     */
    private object Finland : RegionProvider {
        override val countryCode = "246"
        override val regions: List<RegionOfUse> get() = emptyList()
        override val selectedRegion: RegionOfUse get() = throw UnsupportedOperationException()
        override fun findRegionForBonusClub(bonusClub: BonusClub): RegionOfUse? = null
    }
}
