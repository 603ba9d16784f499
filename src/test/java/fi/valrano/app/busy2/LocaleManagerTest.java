/*
 * LocaleManager keeps a user-chosen locale code that overrides the application's own locale, and
 * its booleans report whether each set or reset changed what is stored.
 */
package fi.valrano.app.busy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void theUsersChoiceOverridesTheApplicationLocaleUntilReset() {
        LocaleManager locales = LocaleManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("en_GB", locales.getActiveLocaleCode());
        assertEquals("English", locales.getLocale().getNativeTitle());

        // An unknown code throws instead of returning false; false means only that the same code
        // was already stored.
        assertThrows(IllegalArgumentException.class, () -> locales.setLocale("xx_XX"));
        assertTrue(locales.setLocale("fi_FI"));
        assertFalse("already stored", locales.setLocale("fi_FI"));
        assertEquals("fi_FI", locales.getActiveLocaleCode());

        assertTrue(locales.resetLocale());
        // A second reset finds nothing stored and returns false, and the active code falls back to
        // en_GB.
        assertFalse(locales.resetLocale());
        assertEquals("en_GB", locales.getActiveLocaleCode());
    }
}
