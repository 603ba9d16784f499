package fi.valrano.app.analytics6;

/**
 * Defines the screen names as values
 *
 */
public enum ScreenName {
	/** Main dashboard view of the application. */
	DASH_BOARD(null),

	/** Show app settings view of the application. */
	DISPLAY_SETTINGS("App settings view"),

	/**
	 * Constants with a null description have no label. getDescription returns null for them, so
	 * callers must handle null.
	 */
	LICENSES_MENU(null),

	LICENSE_VIEW(null),

	AUTHENTICATE_USER(null),

	/** Bonus club info view*/
	CLUB_VIEW("Bonus club info view"),

	/** Personal information view. */
	USER_INFO_VIEW("Personal information view"),

	/**  User settings view */
	USER_SETTINGS_VIEW("User settings view"),

	/**  Start change phone number view */
	START_CHANGE_PHONE_NUMBER("Start change phone number view"),

	/**  Confirm change phone number view */
	CONFIRM_CHANGE_PHONE_NUMBER("Confirm change phone number view"),

	/** Payment cards list view. */
	LIST_PAYMENT_METHODS("Payment cards list view"),

	/** Add payment card view. */
	ADD_PAYMENT_METHOD("Add Payment card view"),

	/**
	 * Null description. Callers of getDescription get null for this screen.
	 */
	COUPON_LOADER_VIEW(null),

	/** Coupons view */
	COUPON_LIST("Coupons view"),

	/** Single coupon view */
	COUPON_VIEW("Single coupon view"),

	/** Single coupon details*/
	COUPON_RULES("Single coupon view backside"),

	/** Spinner coupon prize view*/
	COUPON_LIST_SPINNER_PRIZE_SINGLE_COUPON("Spinner single coupon prize view"),

	/** Spinner coupon selection view*/
	COUPON_LIST_SPINNER_PRIZE_SELECT_COUPON("Spinner multiple coupon prize view"),

	/** Restaurants main view. */
	RESTAURANT_LIST_VIEW("Restaurants main view"),

	/** Map view. */
	RESTAURANT_DETAILS("Map view"),

	/** Product information main view. */
	PRODUCTS_LIST_ROOT("Products Main View"),

	/** Products categories main view. */
	PRODUCTS_LIST_CATEGORY("Product category main view"),

	/** Product page view. */
	PRODUCT_DETAILS("Product page view"),

	/** ProductInfo view. */
	PRODUCT_EXTRA_INFO("ProductInfo view"),

	/**
	 * Campaign view.
	 */
	CAMPAIGN_VIEW("Campaign view"),

	/** Select restaurants view. */
	SELECT_RESTAURANT_FROM_LIST("Purchase restaurant selection view"),

	/** Purchase preselection view of the application. */
	PURCHASE_BUILD_ORDER("Purchase preselection view"),

	/** Additional sales view. */
	PURCHASE_ADDITIONAL_SALES("Additional sales list view"),

	/** Change product child view. */
	PURCHASE_CHANGE_PRODUCT_CHILD("Purchase change product child"),

	/**
	 * The label differs from the constant name. getDescription returns the label text.
	 */
	PURCHASE_CONFIGURE_IN_EXTERNAL_VIEW("Purchase remove product parts"),

	PURCHASE_CHANGE_PRODUCT_SPECIFIER("Purchase change product specifier"),

	/** Bonus benefit selection view. */
	PURCHASE_SELECT_BONUS_PERKS("Purchase Bonus Benefit Selection View"),

	/** Bonus Perk campaign details */
	PURCHASE_SELECT_BONUS_PERK_DETAILS(null),

	/** Payment selection view. */
	PURCHASE_SELECT_PAYMENT_METHOD("Purchase payment selection view"),

	/** Choose method for delivery or pickup and step for time view. */
	PURCHASE_SELECT_PICKUP_TIME("Purchase delivery and time selection view"),

	/** Spice selection view. */
	PURCHASE_SELECT_SPICES("Purchase spices selection screen"),

	/** Confirm order view. */
	PURCHASE_ORDER_CONFIRMATION("Purchase confirmation view"),

	/** Confirm authenticated purchase */
	PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE("Purchase confirm authenticated purchase view"),

	/** Purchase code view. */
	PURCHASE_CODE("Purchase code view"),

	/** Use single coupon view */
	COUPON_PURCHASE_CODE("Use single coupon view"),

	/**  Orders list view */
	ORDER_LIST("Orders list view"),

	/** Favourite orders list view */
	FAVOURITE_ORDER_LIST("Favourites list view"),

	/** Create favourite view */
	CREATE_FAVOURITE_ORDER("Create favourite view"),

	/** Set payment card name view*/
	PAYMENT_CARD_NAME("Set payment card name view"),

	/**
	 * Used by WebViewUrlRoute. Its description is null.
	 */
	COMMON_WEB_VIEW(null),

	NOTIFICATIONS_SELECTION(null),

	/** Region of use selection view. */
	REGION_OF_USE_SELECTION("Region of use selection view"),

	/** Application language selection view. */
	APPLICATION_LANGUAGE_SELECTION("Application language selection view"),

	/** Marketing agreement settings view. */
	MESSAGING_OPTIONS("Marketing agreement settings view"),

	/** Message center view. */
	MESSAGE_CENTER("Message center view"),

	/** Gift cards view. */
	GIFT_CARDS_VIEW("Gift cards"),

	/** Gift card details view */
	GIFT_CARD_DETAILS_VIEW("Gift card details"),

	/** Buy gift card view.*/
	BUY_GIFT_CARD_VIEW("Buy gift card"),

	/** Gift cards crop image view*/
	CROP_IMAGE_VIEW("Gift cards crop image view"),

	/**
	 * The last constant ends the list with a semicolon. New entries go before it, and getAll needs
	 * them too.
	 */
	GIFT_CARD_LOADER_VIEW(null);

	/**
	 * May be null for screens listed without a label.
	 */
	public final String description;
	ScreenName(String description) {
		this.description = description;
	}

	/**
	 * The list is kept by hand in declaration order, 55 entries. Adding or removing a constant
	 * needs the same change here, or getAll drops or misses it.
	 */
	public static ScreenName[] getAll() {
		return new ScreenName[] {
				DASH_BOARD,
				DISPLAY_SETTINGS,
				LICENSES_MENU,
				LICENSE_VIEW,
				AUTHENTICATE_USER,
				CLUB_VIEW,
				USER_INFO_VIEW,
				USER_SETTINGS_VIEW,
				START_CHANGE_PHONE_NUMBER,
				CONFIRM_CHANGE_PHONE_NUMBER,
				LIST_PAYMENT_METHODS,
				ADD_PAYMENT_METHOD,
				COUPON_LOADER_VIEW,
				COUPON_LIST,
				COUPON_VIEW,
				COUPON_RULES,
				COUPON_LIST_SPINNER_PRIZE_SINGLE_COUPON,
				COUPON_LIST_SPINNER_PRIZE_SELECT_COUPON,
				RESTAURANT_LIST_VIEW,
				RESTAURANT_DETAILS,
				PRODUCTS_LIST_ROOT,
				PRODUCTS_LIST_CATEGORY,
				PRODUCT_DETAILS,
				PRODUCT_EXTRA_INFO,
				CAMPAIGN_VIEW,
				SELECT_RESTAURANT_FROM_LIST,
				PURCHASE_BUILD_ORDER,
				PURCHASE_ADDITIONAL_SALES,
				PURCHASE_CHANGE_PRODUCT_CHILD,
				PURCHASE_CONFIGURE_IN_EXTERNAL_VIEW,
				PURCHASE_CHANGE_PRODUCT_SPECIFIER,
				PURCHASE_SELECT_BONUS_PERKS,
				PURCHASE_SELECT_BONUS_PERK_DETAILS,
				PURCHASE_SELECT_PAYMENT_METHOD,
				PURCHASE_SELECT_PICKUP_TIME,
				PURCHASE_SELECT_SPICES,
				PURCHASE_ORDER_CONFIRMATION,
				PURCHASE_CONFIRM_AUTHENTICATED_PURCHASE,
				PURCHASE_CODE,
				COUPON_PURCHASE_CODE,
				ORDER_LIST,
				FAVOURITE_ORDER_LIST,
				CREATE_FAVOURITE_ORDER,
				PAYMENT_CARD_NAME,
				COMMON_WEB_VIEW,
				NOTIFICATIONS_SELECTION,
				REGION_OF_USE_SELECTION,
				APPLICATION_LANGUAGE_SELECTION,
				MESSAGING_OPTIONS,
				MESSAGE_CENTER,
				GIFT_CARDS_VIEW,
				GIFT_CARD_DETAILS_VIEW,
				BUY_GIFT_CARD_VIEW,
				CROP_IMAGE_VIEW,
				GIFT_CARD_LOADER_VIEW};
	}

	/**
	 * Returns null for constants declared with a null description.
	 */
	public String getDescription() {
		return description;
	}

}
