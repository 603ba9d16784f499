/*
 * Checks that FormattedText.parse splits a string into plain text parts and numbered tag parts. It
 * also checks that the parsed text renders two ways: as a tag string through a Translator, and as
 * Spanned text through a KeyedValueSource. Both renderings keep the parts in order and act only on
 * text inside a matching pair of numbered tags.
 */
package fi.valrano.app.spans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattedTextTest {

    @Test
    public void parseSplitsNumberedTagsFromPlainText() {
        FormattedText text = FormattedText.parse("Accept <1>terms</1> and <2>privacy</2>.");
        assertEquals(Arrays.asList(
                new SimpleTextPart("Accept "),
                new SimpleTagPart(1, "terms"),
                new SimpleTextPart(" and "),
                new SimpleTagPart(2, "privacy"),
                new SimpleTextPart(".")), text.getParts());
        // A tag closed by another number is not a tag.
        assertEquals(Arrays.asList(new SimpleTextPart("<1>a</2>")), FormattedText.parse("<1>a</2>").getParts());
        // Each tag number may appear only once; a second <1> pair is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> FormattedText.parse("<1>a</1><1>b</1>"));
    }

    @Test
    public void tagStringWrapsOnlyTranslatedTagsAndClosesByTagName() {
        Translator translator = new Translator() {
            @Override
            public String translate(String text) {
                // Plain text is upper-cased, so " of " becomes " OF ", while the digits stay the
                // same.
                return text.toUpperCase();
            }

            @Override
            public String getTranslation(int tag) {
                // Only tag 2 has a translation, and tag 1's null leaves its text unwrapped. The
                // spaces around the translation are trimmed where it opens the tag, and the
                // closing tag uses only its first word, font.
                return tag == 2 ? " font color=\"#ff0000\" " : null;
            }
        };
        assertEquals("1 OF <font color=\"#ff0000\">5</font>",
                FormattedText.parse("<1>1</1> of <2>5</2>").toTagString(translator));
    }

    @Test
    public void spannedTextSpansExactlyEachTaggedPart() {
        Spanned spanned = FormattedText.parse("Read <1>terms</1> now").toSpanned(new KeyedValueSource() {
            @Override
            public String resolve(String text) {
                return text;
            }

            @Override
            public Object getValueAt(int keyIndex) {
                return new URLSpan("https://terms/" + keyIndex);
            }
        });
        // The tag markup is dropped from the text. The span from getValueAt(1) covers terms
        // exactly: it starts at 5, after the four letters and the space of Read, and ends at 10.
        assertEquals("Read terms now", spanned.toString());
        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals("https://terms/1", spans[0].getURL());
        assertEquals(5, spanned.getSpanStart(spans[0]));
        assertEquals(10, spanned.getSpanEnd(spans[0]));
    }
}
