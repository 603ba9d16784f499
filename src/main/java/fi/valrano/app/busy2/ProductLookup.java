/*
 * Contract yielding RegionLinks looked up by a category string, or the current one.
 */
package fi.valrano.app.busy2;

import fi.valrano.app.catalog.RegionLinks;

public interface ProductLookup {

    RegionLinks findById(String category);

    RegionLinks getCurrent();
}
