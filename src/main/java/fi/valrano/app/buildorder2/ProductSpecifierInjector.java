/*
 * Static injector that sets the presenter field of a ChangeProductSpecifierFragment2.
 */
package fi.valrano.app.buildorder2;

public abstract class ProductSpecifierInjector {

    public static void injectPresenter(ChangeProductSpecifierFragment2 obj, ChangeProductSpecifierFragment presenter) {
        obj.presenter = presenter;
    }

}
