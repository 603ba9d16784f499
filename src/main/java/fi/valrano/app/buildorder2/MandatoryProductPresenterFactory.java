/*
 * Static factory that creates a ChangeProductSpecifierFragment controller, passing the screen
 * provider and sales session factory to its constructor.
 */
package fi.valrano.app.buildorder2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.productselection.SalesSessionFactory;

public abstract class MandatoryProductPresenterFactory implements Factory {

    public static ChangeProductSpecifierFragment create(ScreenProvider screenProvider, SalesSessionFactory salesSessionFactory) {
        return new ChangeProductSpecifierFragment(screenProvider, salesSessionFactory);
    }

}
