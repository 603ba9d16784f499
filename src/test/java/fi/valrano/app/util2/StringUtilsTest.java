/*
 * Pins down the StringUtils helpers under Robolectric: joining items with separators taken from
 * the app's resources, grouping a digit string into blocks separated by spaces, and adding a
 * prefix only where it is missing.
 */
package fi.valrano.app.util2;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void joinsWithTheFinalSeparatorBeforeTheLastNonEmptyItem() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The empty second item is dropped, so the final " and " goes between cola and dip. A
        // single item comes back with no separator at all.
        assertEquals("fries, cola and dip",
                StringUtils.joinWithLocalizedSeparators(Arrays.asList("fries", "", "cola", "dip"), res));
        assertEquals("fries", StringUtils.joinWithLocalizedSeparators(Arrays.asList("fries"), res));
    }

    @Test
    public void groupsWithSpacesReusingThoseAlreadyThere() {
        assertEquals("1234 5678 90", StringUtils.groupWithSpaces("1234567890", 4));
        // Input that is already grouped comes back unchanged, so existing spaces count toward the
        // groups and are not doubled.
        assertEquals("1234 5678", StringUtils.groupWithSpaces("1234 5678", 4));
        assertEquals("+358", StringUtils.ensurePrefix("+", "358"));
        assertEquals("+358", StringUtils.ensurePrefix("+", "+358"));
    }
}
