/*
 * Shows an order status notification for an FCM data message and records an analytics event for
 * it. The type, order handle, title and text are read from the payload map. Checks run in order:
 * the type must match the order status key, the handle must be non-empty, and title or text must
 * be present. The first failure reports through Assert and returns false. Only a payload that
 * passes all three is shown, tracked and logged, and then true is returned.
 */
package fi.valrano.app.notification;

import android.content.Context;
import android.text.TextUtils;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.ui.notifications.OrderStatusNotifications;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum OrderStatusMessageHandler implements MessageHandler {
  INSTANCE;

  @Override
  public boolean handle(FcmDataMessage fcmData, Context context, FullscreenComponent.ComponentProvider componentProvider) {
    Logger logger = LoggerFactory.getLogger(OrderStatusMessageHandler.class.getSimpleName());
    // The analytics sink is fetched from the component before any check, so the component provider
    // is used even for messages that are later rejected.
    AnalyticsEventSink analytics = componentProvider.component2().analyticsEventSink();
    Map<String, String> data = fcmData.getData();

    String type = data.get("type");
    String orderHandle = data.get("order_handle");
    String title = data.get("title");
    String text = data.get("text");

    if (!NullSafe.equalsNullSafe(type, NotificationType.OrderStatusNotification.getKey())) {
      Assert.failFormatted("Received unknown message type %s", type);
      return false;
    }

    // Rejected before the title and text check because the handle is what the notification is
    // shown for.
    if (TextUtils.isEmpty(orderHandle)) {
      Assert.fail("Invalid order handle in message");
      return false;
    }

    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
      // By this point the handle is known to be non-empty, so it is put into the failure message
      // to identify the order.
      Assert.failFormatted("Both title and text missing: %s", orderHandle);
      return false;
    }

    OrderStatusNotifications.show(context, orderHandle, title, text);
    // Tracked only after the notification has been shown, with no extra parameters.
    analytics.trackNotification(AnalyticsEventSink.NotificationEvent.ORDER_STATUS_NOTIFICATION_RECEIVE, null, null);
    logger.trace("Successfully handled FCM data message {} as an order status message", fcmData.getMessageId());
    return true;
  }
}
