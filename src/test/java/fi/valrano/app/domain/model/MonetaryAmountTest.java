/*
 * Exercises the currency-tagged money value: arithmetic, equality and ordering, the refusal of
 * mixed currencies, and the tie rules of min and max. It also covers the absent amount that shares
 * OptionalMonetaryAmount with MonetaryAmount, and the Kotlin summing helper that skips absent
 * entries.
 */
package fi.valrano.app.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MonetaryAmountTest {

    /**
     * Building from a string fixes the scale by the digits written, so "2.50" has scale 2 while
     * "2.5" has scale 1.
     */
    private static MonetaryAmount eur(String amount) {
        return MonetaryAmount.create(new BigDecimal(amount), "EUR");
    }

    @Test
    public void arithmeticKeepsCurrencyAndScale() {
        // 1.25 plus 2.50 gives 3.75 at scale 2. The scale matters because equals compares it.
        assertEquals(eur("3.75"), eur("1.25").plus(eur("2.50")));
        assertEquals(eur("-1.25"), eur("1.25").minus(eur("2.50")));
        // Half-even rounding at this amount's scale: 0.05 / 2 = 0.025 -> 0.02.
        assertEquals(eur("0.02"), eur("0.05").divide2(new BigDecimal(2)));
        // The product keeps full precision: 1.25 × 1.5 = 1.875 at scale 3. Unlike divide2, it is
        // not rounded back to the receiver's scale.
        assertEquals(eur("1.875"), eur("1.25").times(new BigDecimal("1.5")));
        // equals is scale-sensitive while compareTo is not.
        assertNotEquals(eur("1.0"), eur("1.00"));
        assertEquals(0, eur("1.0").compareTo(eur("1.00")));
    }

    @Test
    public void mixedCurrenciesAreRefused() {
        MonetaryAmount sek = MonetaryAmount.create(BigDecimal.ONE, "SEK");
        // Both arithmetic and min throw when the currencies differ.
        assertThrows(MonetaryAmount.CurrencyMismatchException.class, () -> eur("1").plus(sek));
        assertThrows(MonetaryAmount.CurrencyMismatchException.class, () -> eur("1").min(sek));
        assertEquals(0, eur("5").compareTo(sek));
    }

    @Test
    public void minAndMaxPreferThisOnTie() {
        MonetaryAmount one = eur("1.0");
        // On a tie the receiver itself is returned, the same instance, even though the other value
        // has a different scale.
        assertSame(one, one.min(eur("1.00")));
        assertSame(one, one.max(eur("1.00")));
        assertEquals(eur("2"), one.max(eur("2")));
        assertEquals(eur("0.5"), one.min(eur("0.5")));
    }

    @Test
    public void sumsSkipAbsentAmounts() {
        OptionalMonetaryAmount absent = AbsentMonetaryAmount.of("EUR");
        MonetaryAmount sum = MonetaryAmountSumsKt.sumAmounts(
                Arrays.asList(eur("1.10"), absent, eur("2.20")), "EUR", line -> line);
        assertEquals(eur("3.30"), sum);
        // With nothing to sum, the result is zero in the currency passed in.
        assertEquals(MonetaryAmount.zero("SEK"),
                MonetaryAmountSumsKt.sumAmounts(Collections.<OptionalMonetaryAmount>emptyList(), "SEK", line -> line));
    }

    @Test
    public void absentAmountFallsBackInItsOwnCurrency() {
        OptionalMonetaryAmount absent = OptionalMonetaryAmount.factory.ofNullableDecimal(null, "SEK");
        assertNull(absent.orNull());
        // orZero gives zero in the absent amount's own currency. orElse, however, returns its
        // argument as is, even in another currency.
        assertEquals(MonetaryAmount.zero("SEK"), absent.orZero());
        assertEquals(eur("4"), absent.orElse(eur("4")));
        // map on an absent amount returns that same instance, and the mapping result is not used.
        assertSame(absent, absent.map(amount -> eur("9")));
        // A zero decimal is a present amount, not an absent one.
        assertEquals(eur("0"), OptionalMonetaryAmount.factory.ofNullableDecimal(BigDecimal.ZERO, "EUR").orNull());
        assertEquals(eur("9"), eur("1").map(amount -> eur("9")));
    }
}
