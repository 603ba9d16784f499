/*
 * Lists seven promotion view kinds, each paired with a human-readable description.
 */
package fi.valrano.app.analytics6;

/**
 * Defines promotion view type values
 *
 */
public enum PromotionViewType {
	COUPON_USED("Coupon used view"),
	BONUS_BENEFITS("Bonus view"),
	REGISTER_FROM_BANNER("register banner view"),
	LOW_ON_COUPONS_REGISTER_BANNER("register banner view, low on coupons"),
	PAYMENT_CARD_ADDED("Payment card added view"),
	ORDER_STATUS_NOTIFICATION_PROMOTION("Order status notification promotion view"),
	MARKETING_NOTIFICATION_PROMOTION("Marketing notification promotion view");

	public final String description;

	PromotionViewType(String description) {
		this.description = description;
	}

	/**
	 * Builds a fresh array on every call in declaration order, so each new constant must also be
	 * added here by hand.
	 */
	public static PromotionViewType[] getAll() {
		return new PromotionViewType[] {
				COUPON_USED,
				BONUS_BENEFITS,
				REGISTER_FROM_BANNER,
				LOW_ON_COUPONS_REGISTER_BANNER,
				PAYMENT_CARD_ADDED,
				ORDER_STATUS_NOTIFICATION_PROMOTION,
				MARKETING_NOTIFICATION_PROMOTION};
	}

	public String getDescription() {
		return description;
	}
}
