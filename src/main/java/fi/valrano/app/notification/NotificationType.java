/*
 * Binds each notification type key, as carried in a payload's type entry, to a singleton handler.
 * The marketing and order status handlers check the incoming type against these same keys.
 */
package fi.valrano.app.notification;

public enum NotificationType {
  OrderStatusNotification("order_status", OrderStatusMessageHandler.INSTANCE),
  MarketingNotification("marketing", MarketingMessageHandler.INSTANCE),
  MessageCenterBadgeUpdate("badge_update", BadgeUpdateHandler.INSTANCE),
  GiftCardRedeemedNotification("gift_card_redeem", GiftCardRedeemedHandler.INSTANCE);

  public final String key;
  public final MessageHandler handler;

  NotificationType(String key, MessageHandler handler) {
    this.key = key;
    this.handler = handler;
  }

  public MessageHandler getHandler() {
    return handler;
  }

  public String getKey() {
    return key;
  }
}
