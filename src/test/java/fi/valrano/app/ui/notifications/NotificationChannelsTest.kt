/*
 * Checks NotificationChannels against Robolectric's NotificationManager. It covers which channels
 * registration creates and with what settings, when a message type counts as enabled, and how
 * notifications are posted and cancelled by tag and type. The manager is the test application's
 * system service, so each test reads back exactly what NotificationChannels wrote through it.
 */
package fi.valrano.app.ui.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import fi.valrano.app.notification.FcmMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationChannelsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun registeringAllChannelsSkipsBadgeUpdatesAndSetsEachChannelsImportance() {
        val channels = NotificationChannels(context)
        // Before any channel exists, order status counts as disabled.
        assertFalse(channels.isOrderStatusEnabled())

        channels.registerAllChannels()

        assertEquals(setOf("marketing", "order_status", "gift_cards"), manager.notificationChannels.map { it.id }.toSet())
        // Registering all channels creates no badge_update channel.
        assertNull(manager.getNotificationChannel("badge_update"))
        val orderStatus = manager.getNotificationChannel("order_status")
        // Order status is registered with high importance, and marketing without a badge.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, orderStatus.importance)
        assertFalse(manager.getNotificationChannel("marketing").canShowBadge())
        assertTrue(channels.isOrderStatusEnabled())
        // The states map holds only marketing and order_status; gift_cards is registered but not
        // reported.
        assertEquals(mapOf("marketing" to true, "order_status" to true), NotificationChannels.getChannelStates(context))
    }

    @Test
    fun aChannelTurnedOffUnregisteredOrWithAllNotificationsOffCountsAsDisabled() {
        val channels = NotificationChannels(context)
        // A channel turned off, with importance NONE, counts as disabled even though it exists.
        manager.createNotificationChannel(NotificationChannel("marketing", "offers", NotificationManager.IMPORTANCE_NONE))
        channels.registerChannel(FcmMessageType.GIFT_CARDS)

        assertFalse(channels.isChannelEnabled(FcmMessageType.MARKETING))
        // Order status was never registered here, so it is disabled too.
        assertFalse(channels.isChannelEnabled(FcmMessageType.ORDER_STATUS))
        assertTrue(channels.isChannelEnabled(FcmMessageType.GIFT_CARDS))

        // Turning off all of the app's notifications disables even a registered, enabled channel.
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(channels.isChannelEnabled(FcmMessageType.GIFT_CARDS))
    }

    @Test
    fun postingUnderTheSameTagAndTypeReplacesAndCancelRemovesIt() {
        NotificationChannels(context).registerAllChannels()
        val first = NotificationChannels.createStub(context, FcmMessageType.ORDER_STATUS)
        // Each stub gets a title and a small icon, which Android needs before a notification can
        // be posted.
        first.builder.setContentTitle("first").setSmallIcon(android.R.drawable.ic_dialog_info)
        NotificationChannels.postNotification(context, "order-1", first)
        val second = NotificationChannels.createStub(context, FcmMessageType.ORDER_STATUS)
        second.builder.setContentTitle("second").setSmallIcon(android.R.drawable.ic_dialog_info)
        NotificationChannels.postNotification(context, "order-1", second)
        val other = NotificationChannels.createStub(context, FcmMessageType.ORDER_STATUS)
        other.builder.setContentTitle("other").setSmallIcon(android.R.drawable.ic_dialog_info)
        NotificationChannels.postNotification(context, "order-2", other)

        val posted = shadowOf(manager).allNotifications
        // Three posts leave two notifications: the second order-1 post replaced the first because
        // its tag and type matched, while order-2 stands apart.
        assertEquals(2, posted.size)
        assertEquals("order_status", posted[0].channelId)

        NotificationChannels.cancelNotification(context, "order-1", FcmMessageType.ORDER_STATUS)
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // Cancelling with the right tag but another type removes nothing, so the type is part of
        // what identifies a notification.
        NotificationChannels.cancelNotification(context, "order-2", FcmMessageType.MARKETING)
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}
