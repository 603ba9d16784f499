package fi.valrano.app.bonusoffer;

import fi.valrano.app.di.Factory;

/**
 * Static factory that returns a new BonusOfferFragment on every call.
 */
public abstract class RegistrationModule implements Factory {

    public static BonusOfferFragment provide() {
        return new BonusOfferFragment();
    }

}
