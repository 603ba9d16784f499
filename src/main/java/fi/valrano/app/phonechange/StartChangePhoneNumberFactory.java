/*
 * Static factory that builds a PhoneNumberChangeController for the start step, passing on the
 * ScreenProvider and RegionProvider in the order the constructor takes them.
 */
package fi.valrano.app.phonechange;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.RegionProvider;

public abstract class StartChangePhoneNumberFactory implements Factory {
    public static PhoneNumberChangeController create(ScreenProvider sp, RegionProvider regionProvider) {
        return new fi.valrano.app.phonechange.PhoneNumberChangeController(sp, regionProvider);
    }
}
