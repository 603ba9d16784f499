/*
 * Product in an order, exposing only its name; marked for Parceler.
 */
package fi.valrano.app.domain.model.order;

import org.parceler.Parcel;

@Parcel
public interface IMultiProduct {
    String getName();
}
