/*
 * Tests top-level Kotlin helpers, called from Java through their CommonExtensionsKt class. They
 * cover quoting and truncating text for logs, text checks, BigDecimal helpers and color
 * formatting.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class CommonExtensionsTest {

    @Test
    public void quoteEscapesBackslashesBeforeQuotes() {
        // The input a"b\ becomes "a\"b\\", with one backslash before each quote and each
        // backslash, inside added quotes. null becomes the bare word null, without quotes.
        assertEquals("\"a\\\"b\\\\\"", CommonExtensionsKt.quote("a\"b\\"));
        assertEquals("null", CommonExtensionsKt.quote(null));
    }

    @Test
    public void truncateForLogMarksCutsEmptinessAndNull() {
        // A positive limit keeps that many characters (8 here) and adds an ellipsis inside the
        // quotes. Shorter text is quoted unchanged, and -1 means no limit. Empty and null text get
        // their own markers, without quotes.
        assertEquals("\"abcdefgh…\"", CommonExtensionsKt.truncateForLog("abcdefghij", 8));
        assertEquals("\"abc\"", CommonExtensionsKt.truncateForLog("abc", 8));
        assertEquals("\"abcdefghij\"", CommonExtensionsKt.truncateForLog("abcdefghij", -1));
        assertEquals("<empty>", CommonExtensionsKt.truncateForLog("", 8));
        assertEquals("<null>", CommonExtensionsKt.truncateForLog(null, 8));
    }

    @Test
    public void textChecksAcceptOnlyBasicPlaneTextAndUuids() {
        assertTrue(CommonExtensionsKt.isUnicode("Hämeenlinna €"));
        // A surrogate pair, which encodes a character outside the basic plane, makes isUnicode
        // false. The empty string is also false.
        assertFalse(CommonExtensionsKt.isUnicode("pizza \uD83C\uDF55"));
        assertFalse(CommonExtensionsKt.isUnicode(""));
        assertTrue(CommonExtensionsKt.isUuid("123e4567-e89b-12d3-a456-426614174000"));
        assertFalse(CommonExtensionsKt.isUuid("not-a-uuid"));
    }

    @Test
    public void amountsCompareByValueNotScale() {
        // Zero checks compare by value, so 0.00 counts as zero. positiveOrNull returns null for
        // zero and for negatives, and returns 0.01 itself. orZero maps null to BigDecimal.ZERO.
        assertTrue(CommonExtensionsKt.isZero(new BigDecimal("0.00")));
        assertNull(CommonExtensionsKt.positiveOrNull(new BigDecimal("0.00")));
        assertNull(CommonExtensionsKt.positiveOrNull(new BigDecimal("-1")));
        assertEquals(new BigDecimal("0.01"), CommonExtensionsKt.positiveOrNull(new BigDecimal("0.01")));
        assertEquals(BigDecimal.ZERO, CommonExtensionsKt.orZero(null));
    }

    @Test
    public void hexColorDropsAlphaAndPadsToSixDigits() {
        // The alpha byte 0x80 is dropped, and the remaining 0x003456 keeps its leading zeros to
        // make six digits.
        assertEquals("#003456", CommonExtensionsKt.toHexColor(0x80003456));
    }
}
