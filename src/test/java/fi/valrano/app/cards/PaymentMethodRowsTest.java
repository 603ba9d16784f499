/*
 * Payment method rows and options are checked here. PaymentMethodType.matches says which methods
 * may be combined, and ItemModel2 rows compare themselves and report selection. CreditCardItem
 * derives its enabled state and routes taps, and CreditCardPaymentOption picks which saved card a
 * row shows. BonusAccountItem decides availability from the balance and the amount owed. Rows
 * receive a plain View and the application's resources from Robolectric, and the options report
 * through callback objects that the tests fill with fixed values or with lists that record what
 * was saved.
 */
package fi.valrano.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.text.SpannedString;
import android.view.View;

import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.model.BonusBalanceInfo;
import fi.valrano.app.payment.PaymentCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodRowsTest {

    private final View view = new View(RuntimeEnvironment.getApplication());
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void onlyTheBonusAccountCombinesWithACardOrGooglePay() {
        // Of the pairs tried, only BONUS combined with CREDIT_CARD or GOOGLE_PAY matches.
        assertTrue(PaymentMethodType.BONUS.matches(PaymentMethodType.CREDIT_CARD));
        assertTrue(PaymentMethodType.BONUS.matches(PaymentMethodType.GOOGLE_PAY));
        assertFalse(PaymentMethodType.BONUS.matches(PaymentMethodType.CASH));
        assertFalse(PaymentMethodType.CREDIT_CARD.matches(PaymentMethodType.GOOGLE_PAY));
        assertFalse(PaymentMethodType.CASH.matches(PaymentMethodType.BONUS));
    }

    @Test
    public void rowsDifferWhenAnyShownValueDiffers() {
        ItemModel2 one = new ItemModel2(PaymentMethodType.GOOGLE_PAY, "Google Pay", null);
        ItemModel2 other = new ItemModel2(PaymentMethodType.GOOGLE_PAY, "Google Pay", null);
        // Rows built from the same values are the same item until a shown value, such as the
        // selection or the type, differs.
        assertTrue(one.isSameItem(other));
        other.getSelected().set(true);
        assertFalse(one.isSameItem(other));
        assertFalse(one.isSameItem(new ItemModel2(PaymentMethodType.CREDIT_CARD, "Google Pay", null)));
    }

    @Test
    public void aRowReportsItsSelectionOnlyWhileAvailableAndVisible() {
        ItemModel2 row = new ItemModel2(PaymentMethodType.BONUS, "Bonus", null);
        List<ItemModel> changed = new ArrayList<>();
        row.setListener(changed::add);

        // A disabled row and an invisible row both ignore onItemSelected, so only the third
        // selection, with the row enabled and visible, reaches the listener.
        row.setEnabled(false);
        row.onItemSelected(view);
        row.setEnabled(true);
        row.getVisible().set(false);
        row.onItemSelected(view);
        row.getVisible().set(true);
        row.onItemSelected(view);

        assertEquals(1, changed.size());
    }

    @Test
    public void aCardRowIsEnabledWhenSelectedOrWhenActiveVisibleAndShowingACard() {
        CreditCardItem card = new CreditCardItem(PaymentMethodType.CREDIT_CARD, "Card", null);
        card.setText(new SpannedString("VISA •••• 4242"));
        // A new row showing card text is enabled; disabling it turns that off, but a selected row
        // counts as enabled even while disabled.
        assertTrue(card.getEnabledState().get());

        card.setEnabled(false);
        assertFalse(card.getEnabledState().get());
        card.setSelected(true);
        assertTrue(card.getEnabledState().get());

        card.setSelected(false);
        card.setEnabled(true);
        // Without card text the row is not enabled, even when it is enabled and not selected.
        card.clearText();
        assertFalse(card.getEnabledState().get());
    }

    @Test
    public void tappingACardRowWithoutACardAsksForOneAndTheActionEditsIt() {
        CreditCardItem card = new CreditCardItem(PaymentMethodType.CREDIT_CARD, "Card", null);
        List<String> heard = new ArrayList<>();
        // One object implements both listener interfaces, so the row reaches card actions through
        // the same listener it reports selections to.
        class Actions implements ItemModel.Listener, CreditCardItem.CreditCardActions {
            @Override public void onChanged(ItemModel item) { heard.add("selected"); }
            @Override public void onDeleteRequested() { heard.add("add card"); }
            @Override public void onEdit() { heard.add("edit"); }
        }
        card.setListener(new Actions());

        card.onItemSelected(view);
        card.setText(new SpannedString("VISA •••• 4242"));
        card.onItemSelected(view);
        card.onItemClick(view);

        // Tapping with no card text calls onDeleteRequested instead of reporting a selection; with
        // text set, the selection reaches onChanged, and a click calls onEdit.
        assertEquals(List.of("add card", "selected", "edit"), heard);
    }

    private static PaymentCard card(long id, String brand, String digits, boolean expired, boolean isDefault) {
        PaymentCard card = new PaymentCard();
        card.setId(id);
        card.brand = brand;
        card.lastFourDigits = digits;
        card.expired = expired;
        card.defaultCard = isDefault;
        return card;
    }

    /**
     * There is no default card id and every amount is zero, while each saved card id is appended
     * to the list, so the test sees which card every selectCard call chose.
     */
    private static CreditCardPaymentOption.CreditCardPaymentCallbacks savingTo(List<Long> saved) {
        return new CreditCardPaymentOption.CreditCardPaymentCallbacks() {
            @Override public MonetaryAmount getTotal() { return MonetaryAmount.zero("EUR"); }
            @Override public MonetaryAmount getAmountDue() { return MonetaryAmount.zero("EUR"); }
            @Override public void setAmount(MonetaryAmount amount) { }
            @Override public Long getDefaultCardId() { return null; }
            @Override public void saveCard(long cardId, String brand) { saved.add(cardId); }
        };
    }

    @Test
    public void theJustAddedCardIsShownOtherwiseTheDefaultOneAndAnExpiredOneCannotBeChosen() {
        CreditCardItem row = new CreditCardItem(PaymentMethodType.CREDIT_CARD, "Card", null);
        List<Long> saved = new ArrayList<>();
        CreditCardPaymentOption option = new CreditCardPaymentOption(resources, null, row, savingTo(saved));
        List<PaymentCard> cards = Arrays.asList(card(1, "VISA", "4242", false, true), card(2, "Mastercard", "4444", false, false));

        // With the second card's id and true, that card is shown; with null and false, the default
        // card 1 is shown; each choice saves its card, giving [2, 1].
        option.selectCard(cards, 2L, true);
        assertEquals("Mastercard •••• 4444", row.getMessageText().get().toString());
        option.selectCard(cards, null, false);
        assertEquals("VISA •••• 4242", row.getMessageText().get().toString());
        assertEquals(Arrays.asList(2L, 1L), saved);
        assertEquals(PaymentMethodItem.Availability.AVAILABLE, option.getAvailability());

        // An expired card is still shown, with " (expired)" added, but the row is disabled and the
        // option becomes AVAILABLE_NOT_SELECTABLE.
        option.selectCard(Arrays.asList(card(3, "VISA", "1111", true, true)), null, false);
        assertEquals("VISA •••• 1111 (expired)", row.getMessageText().get().toString());
        assertFalse(row.isEnabled());
        assertEquals(PaymentMethodItem.Availability.AVAILABLE_NOT_SELECTABLE, option.getAvailability());

        // No card list clears the text and makes the option AVAILABLE again.
        option.selectCard(null, null, false);
        assertEquals(null, row.getMessageText().get());
        assertEquals(PaymentMethodItem.Availability.AVAILABLE, option.getAvailability());
    }

    @Test
    public void theBonusAccountIsUsableWithAPositiveBalanceOrWhenNothingIsOwed() {
        // The last constructor argument returns owed[0] each time it is asked, so changing the
        // array element changes the amount owed between calls.
        MonetaryAmount[] owed = {MonetaryAmount.create(new BigDecimal("5"), "EUR")};
        ItemModel2 row = new ItemModel2(PaymentMethodType.BONUS, "Bonus", null);
        BonusAccountItem bonus = new BonusAccountItem(resources, null, row, new BonusAccountItem.BonusAccountCallbacks() {
            @Override public MonetaryAmount getAmount() { return null; }
            @Override public void setAmount(MonetaryAmount amount) { }
        }, () -> owed[0]);
        BonusBalanceInfo empty = new BonusBalanceInfo();
        empty.amount = BigDecimal.ZERO;
        empty.currencyCode = "EUR";

        bonus.showBalance(empty);
        // A zero balance with 5 EUR owed is NOT_AVAILABLE; with nothing owed, the same balance is
        // AVAILABLE.
        assertEquals(PaymentMethodItem.Availability.NOT_AVAILABLE, bonus.getAvailability());

        owed[0] = MonetaryAmount.zero("EUR");
        bonus.showBalance(empty);
        assertEquals(PaymentMethodItem.Availability.AVAILABLE, bonus.getAvailability());

        owed[0] = MonetaryAmount.create(new BigDecimal("5"), "EUR");
        BonusBalanceInfo some = new BonusBalanceInfo();
        some.amount = new BigDecimal("2.50");
        some.currencyCode = "EUR";
        bonus.showBalance(some);
        assertEquals(PaymentMethodItem.Availability.AVAILABLE, bonus.getAvailability());
        // A 2.50 balance below the 5 owed is still AVAILABLE, and the amount taken is the balance;
        // compareTo ignores scale, unlike equals on BigDecimal.
        assertEquals(0, new BigDecimal("2.50").compareTo(bonus.getAmountValue()));
    }
}
