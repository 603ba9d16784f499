package fi.valrano.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodRowsTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void onlyTheBonusAccountCombinesWithACardOrGooglePay() {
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
        assertTrue(card.getEnabledState().get());

        card.setEnabled(false);
        assertFalse(card.getEnabledState().get());
        card.setSelected(true);
        assertTrue(card.getEnabledState().get());

        card.setSelected(false);
        card.setEnabled(true);
        card.clearText();
        assertFalse(card.getEnabledState().get());
    }

    @Test
    public void tappingACardRowWithoutACardAsksForOneAndTheActionEditsIt() {
        CreditCardItem card = new CreditCardItem(PaymentMethodType.CREDIT_CARD, "Card", null);
        List<String> heard = new ArrayList<>();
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

        assertEquals(List.of("add card", "selected", "edit"), heard);
    }
}
