/*
 * Provides a new BonusOfferFragment instance on each call.
 */
package fi.valrano.app.bonusoffer;

import dagger.internal.Factory;

public abstract class RegistrationModule implements Factory {

    public static BonusOfferFragment provide() {
        return new BonusOfferFragment();
    }

}
