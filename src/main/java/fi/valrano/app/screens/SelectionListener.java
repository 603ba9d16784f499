/*
 * Single-method callback that hands an InteractionHandler of
 * MarketingNotificationPromotionFragment to its implementer.
 */
package fi.valrano.app.screens;

public interface SelectionListener {

    void launch(MarketingNotificationPromotionFragment.InteractionHandler interactionHandler);
}
