/*
 * Holds app-wide settings, several of them as maps keyed by strings, with nested types for
 * purchase categories, review alerts, promotions and menu links.
 */
package fi.valrano.app.model;

import java.util.List;
import java.util.Map;

/**
 * Wrapper for settings entries.
 */
public final class AppSettings {

    public Map<String, PurchaseCategory> purchaseCategoriesByCountry;
    public Integer purchaseProductRowCountUpperBound;
    public AppReviewAlert appReviewAlert;
    /**
     * The four maps set from emptyMap start empty rather than null on construction, while
     * purchaseCategoriesByCountry and the other object fields start null.
     */
    public Map<String, Availability> giftCardAvailabilityByCountry = kotlin.collections.MapsKt.emptyMap();
    public boolean heseWall;
    public LinkContent heseWallVideo;
    public ShowRule marketingPromotionNotification;
    public Map<String, String> heseShopUrl = kotlin.collections.MapsKt.emptyMap();
    public Map<String, ? extends List<LinkTarget>> settingsMenu = kotlin.collections.MapsKt.emptyMap();
    public Map<String, String> deliveryOptionsUrl = kotlin.collections.MapsKt.emptyMap();
}
