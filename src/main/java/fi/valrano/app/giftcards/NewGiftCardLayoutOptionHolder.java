package fi.valrano.app.giftcards;

import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOptionState;

public final class NewGiftCardLayoutOptionHolder extends NewGiftCardLayoutOptionState {
    /**
     * Shared instance; the superclass is always given null here.
     */
    public static final NewGiftCardLayoutOptionHolder INSTANCE = new NewGiftCardLayoutOptionHolder();

    public NewGiftCardLayoutOptionHolder() {
        super(null);
    }
}
