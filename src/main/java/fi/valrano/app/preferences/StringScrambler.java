/*
 * Static helpers that turn a string into Base64 text and back; the class can't be instantiated.
 */
package fi.valrano.app.preferences;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Encodes the store passphrase (pcek) for keeping in the default preferences: its UTF-8 bytes as
 * Base64 without line breaks. decodeString reverses it with a strict UTF-8 decoder.
 */
public final class StringScrambler {

    private StringScrambler() {
    }

    public static String encodeString(String value) {
        // Example: "abc" becomes "YWJj"; NO_WRAP keeps the output on one line.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static CharsetDecoder createUtf8Decoder() {
        // REPORT makes invalid bytes throw instead of being replaced, so decodeString fails rather
        // than returning altered text.
        return StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
    }

    /**
     * @throws IllegalArgumentException when the text is not Base64 of UTF-8 text
     */
    public static String decodeString(CharsetDecoder decoder, String encoded) {
        try {
            // Bad Base64 already throws IllegalArgumentException from Base64.decode, and bad UTF-8
            // is wrapped into one, so callers need to catch only one type.
            return decoder.decode(ByteBuffer.wrap(Base64.decode(encoded, Base64.NO_WRAP))).toString();
        } catch (CharacterCodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
