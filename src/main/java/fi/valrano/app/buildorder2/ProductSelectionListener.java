/*
 * Receives an action on a configurable product; ProductInfoListener, ProductSetListener and
 * ChildProductListener all extend it.
 */
package fi.valrano.app.buildorder2;

public interface ProductSelectionListener {

    public void onProductAction(final ConfigurableProduct product);
}
