/*
 * Supplies an int quantity through its single getter.
 */
package fi.valrano.app.productselection;

public interface QuantityProvider {
  int getQuantity();
}
