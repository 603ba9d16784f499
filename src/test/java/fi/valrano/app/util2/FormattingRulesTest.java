/*
 * Each test runs under a Finnish default locale, set before it and restored after it so other
 * tests in the same JVM keep theirs. Because of that locale, expected amounts use a decimal comma
 * and phone numbers assume that country code in the examples.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kotlin.Unit;

/** Server choice, currency, date and phone number formatting, and Either's single callback. */
public class FormattingRulesTest {

    /**
     * Holds the locale that was in effect before the test.
     */
    private Locale saved;

    @Before
    public void finnishLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(new Locale("fi", "FI"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void serverIndexIsClampedToTheOptions() {
        // The options are separated by the pipe character, and the index is clamped. With three
        // options, 5 gives the last and -1 the first. A string with no pipe is its own only
        // option.
        assertEquals("b", ServerUrlProvider.selectByIndex("a|b|c", 1));
        assertEquals("c", ServerUrlProvider.selectByIndex("a|b|c", 5));
        assertEquals("a", ServerUrlProvider.selectByIndex("a|b|c", -1));
        assertEquals("https://app.example", ServerUrlProvider.selectByIndex("https://app.example", 0));
    }

    @Test
    public void currencyUsesTheCurrencyDigitsAndOptionalSign() {
        // The Finnish format puts the symbol after a no-break space.
        assertEquals("1,50\u00a0€", CurrencyFormatter.formatCurrency(new BigDecimal("1.499"), "eur"));
        // The currency code may be lower case. 1.499 is rounded to the currency's two digits,
        // giving 1,50. With the sign flag set, 12 gets a plus and two decimals. The detailed form,
        // given false and 0, prints 3.2 as 3 with no decimals. A null amount gives an empty
        // string.
        assertEquals("+12,00\u00a0€", CurrencyFormatter.formatCurrencyWithSign(new BigDecimal("12"), "EUR", true));
        assertEquals("3\u00a0€", CurrencyFormatter.formatCurrencyDetailed(new BigDecimal("3.2"), "EUR", false, 0));
        assertEquals("", CurrencyFormatter.formatCurrency(null, "EUR"));
    }

    @Test
    public void timeAloneOnTheReferenceDayElseDateAndTime() {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dateTime = new SimpleDateFormat("d.M. HH:mm");
        // The time-only format is used when the value falls on the reference day. With a reference
        // one day later, the date-and-time format adds day and month.
        LocalDateTime at = new LocalDateTime(2026, 12, 14, 9, 5);
        assertEquals("09:05", DateTimeFormats.formatLocalDateTimeRelativeTo(at, time, dateTime, new LocalDate(2026, 12, 14)));
        assertEquals("14.12. 09:05", DateTimeFormats.formatLocalDateTimeRelativeTo(at, time, dateTime, new LocalDate(2026, 12, 15)));
    }

    @Test
    public void phoneNumbersAreFormattedParsedAndValidated() {
        // With true, formatPhoneNumber needs the plus sign and country code, and a national number
        // gives null. formatPhoneNumberWithCountryCode joins the code to the number without its
        // leading 0, and gives null when letters appear. getCountryCode and getNationalNumber
        // split an international number.
        assertEquals("+358 40 1234567", PhoneNumbers.formatPhoneNumber(true, "+358401234567"));
        assertEquals("+358401234567", PhoneNumbers.formatPhoneNumberWithCountryCode(false, "+358", "0401234567"));
        assertEquals("+358", PhoneNumbers.getCountryCode("+358401234567"));
        assertEquals("401234567", PhoneNumbers.getNationalNumber("+358401234567"));
        assertNull(PhoneNumbers.formatPhoneNumber(true, "0401234567"));
        assertNull(PhoneNumbers.formatPhoneNumberWithCountryCode(true, "+358", "040-abc"));
        // isValidNumber is called through INSTANCE, the Kotlin object's singleton. Two digits are
        // not a valid number for that code.
        assertTrue(PhoneNumbers.INSTANCE.isValidNumber("+358", "401234567"));
        assertFalse(PhoneNumbers.INSTANCE.isValidNumber("+358", "12"));
    }

    @Test
    public void eitherFoldRunsOnlyItsOwnSide() {
        List<String> calls = new ArrayList<>();
        // fold runs exactly one of its two functions. A right holding null still takes the right
        // branch.
        Either.left("l").fold(v -> { calls.add("left " + v); return Unit.INSTANCE; }, v -> { calls.add("right " + v); return Unit.INSTANCE; });
        Either.right(null).fold(v -> { calls.add("left " + v); return Unit.INSTANCE; }, v -> { calls.add("right " + v); return Unit.INSTANCE; });
        assertEquals(List.of("left l", "right null"), calls);
    }
}
