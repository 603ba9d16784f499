/*
 * Static setters that fill RegistrationBase's public clubs and countries fields, which
 * club-country population and phone-code lookups read.
 */
package fi.valrano.app.registration3;

import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.RegionProvider;

public abstract class RegistrationInjector {
    public static void setClubs(RegistrationBase registrationBase, CatalogRepository repo) {
        registrationBase.clubs = repo;
    }
    public static void setCountries(RegistrationBase registrationBase, RegionProvider countries) {
        registrationBase.countries = countries;
    }
}
