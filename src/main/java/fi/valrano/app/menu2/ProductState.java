/*
 * Plain data holder of three independent flags for one product or specifier.
 */
package fi.valrano.app.menu2;

/**
 * Why a restaurant can't sell a product or specifier now, as the server sends it in a
 * {@link ProductIndex}.
 */
public class ProductState {
    public boolean notInSelection;
    public boolean temporarilyOutOfStock;
    public boolean ageRestricted;
}
