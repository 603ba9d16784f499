/*
 * Checks CardNumbers on numbers held in a WatchedString. Sixteen digits pass with or without
 * grouping spaces, and removeSpaces strips every space, doubled ones included. A null holder, an
 * empty string, fifteen digits, seventeen digits and a dash-separated number all fail. The second
 * argument of isValidCardNumber is always null in these tests.
 */
package fi.valrano.app.validation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.valrano.app.ui.viewmodel.WatchedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardNumbersTest {

    private static WatchedString card(String number) {
        WatchedString s = new WatchedString();
        s.setValue(number);
        return s;
    }

    @Test
    public void sixteenDigitsPassWithOrWithoutSpaces() {
        assertTrue(CardNumbers.isValidCardNumber(card("4242 4242 4242 4242"), null));
        assertTrue(CardNumbers.isValidCardNumber(card("4242424242424242"), null));
        assertEquals("4242424242424242", CardNumbers.removeSpaces(card("4242  4242 4242 4242")));
    }

    @Test
    public void emptyShortLongOrNonDigitNumbersFail() {
        assertFalse(CardNumbers.isValidCardNumber(null, null));
        assertFalse(CardNumbers.isValidCardNumber(card(""), null));
        // Fifteen digits here and seventeen on the next line sit on either side of the sixteen
        // that passes.
        assertFalse(CardNumbers.isValidCardNumber(card("4242 4242 4242 424"), null));
        assertFalse(CardNumbers.isValidCardNumber(card("4242 4242 4242 42424"), null));
        assertFalse(CardNumbers.isValidCardNumber(card("4242-4242-424242"), null));
    }
}
