/*
 * Single getter that returns a CategoryConfiguration under the name getUserSession.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.catalog.CategoryConfiguration;

public interface UserSessionHolder {

  CategoryConfiguration getUserSession();
}
