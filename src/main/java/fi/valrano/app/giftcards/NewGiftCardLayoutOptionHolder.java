/*
 * Adds no members to NewGiftCardLayoutOptionState; callers share the one INSTANCE, though the
 * public constructor still allows more instances.
 */
package fi.valrano.app.giftcards;

import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOptionState;

public final class NewGiftCardLayoutOptionHolder extends NewGiftCardLayoutOptionState {
    /**
     * Shared instance: no picture chosen.
     */
    public static final NewGiftCardLayoutOptionHolder INSTANCE = new NewGiftCardLayoutOptionHolder();

    public NewGiftCardLayoutOptionHolder() {
        super();
    }
}
