/*
 * Contract that turns gift card DTOs into models: it wraps a stored layout as an existing option,
 * realizes a gift card with an interactive flag, and produces a fresh option for a new layout.
 */
package fi.valrano.app.giftcards;

import fi.valrano.app.feature.gift_cards.model.ExistingGiftCardLayoutOption;
import fi.valrano.app.feature.gift_cards.model.NewGiftCardLayoutOption;
import fi.valrano.app.feature.gift_cards.model.RealizedGiftCard;
import fi.valrano.app.giftcard.GiftCardLayoutDTO;
import fi.valrano.app.giftcard.RealizedGiftCardDTO;

public interface GiftCardLayoutOptionFactory {
    ExistingGiftCardLayoutOption createExistingOption(GiftCardLayoutDTO giftCardLayout);

    RealizedGiftCard realizeGiftCard(RealizedGiftCardDTO realized, boolean interactive);

    NewGiftCardLayoutOption createNewOption();
}
