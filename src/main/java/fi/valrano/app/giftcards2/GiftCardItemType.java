/*
 * Enumerates three item kinds; allTypes returns values(), a fresh array in declaration order.
 */
package fi.valrano.app.giftcards2;

public enum GiftCardItemType {
    HEADER, GROUP_HEADER, GIFT_CARD;

    public static final GiftCardItemType[] allTypes() {
        return values();
    }
}
