/*
 * Single getter that returns a ProductAvailabilityCache under the name getSession.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.availability.ProductAvailabilityCache;

public interface SessionProvider {

  ProductAvailabilityCache getSession();
}
