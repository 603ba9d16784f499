/*
 * Turns an FCM data message of the marketing type into a shown marketing notification. The type,
 * title and text entries are read from the payload map. The type is checked against the marketing
 * key held in NotificationType. The message is shown only when at least one of title and text is
 * non-empty. The first failed check reports through Assert and returns false; success returns
 * true.
 */
package fi.valrano.app.notification;

import android.content.Context;
import android.text.TextUtils;

import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.ui.notifications.MarketingNotifications;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum MarketingMessageHandler implements MessageHandler {
  INSTANCE;

  @Override
  public boolean handle(FcmDataMessage fcmData, Context context, FullscreenComponent.ComponentProvider componentProvider) {
    Logger logger = LoggerFactory.getLogger(MarketingMessageHandler.class.getSimpleName());
    Map<String, String> data = fcmData.getData();

    String type = data.get("type");
    String title = data.get("title");
    String text = data.get("text");

    // A payload whose type differs from the marketing key is rejected before its content is looked
    // at.
    if (!NullSafe.equalsNullSafe(type, NotificationType.MarketingNotification.getKey())) {
      Assert.failFormatted("Received unknown message type %s", type);
      return false;
    }

    // One of the two is enough, so a title with an empty text still passes; the whole data map is
    // then handed to the notification, not just the two strings.
    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
      Assert.fail("Both title and text missing.");
      return false;
    }

    MarketingNotifications.show(context, title, text, data);
    logger.trace("Successfully handled FCM data message {} as a marketing message", fcmData.getMessageId());
    return true;
  }
}
