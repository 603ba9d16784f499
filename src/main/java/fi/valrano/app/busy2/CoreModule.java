/*
 * Supplies ProductAvailabilityLoader objects; the static create builds a new loader with no
 * arguments on every call.
 */
package fi.valrano.app.busy2;

import dagger.internal.Factory;

public abstract class CoreModule implements Factory<ProductAvailabilityLoader> {

    public static ProductAvailabilityLoader create() {
        return new ProductAvailabilityLoader();
    }
}
