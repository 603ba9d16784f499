/*
 * An id and name pair marked for Parceler; all of its state lives in IdNameModel.
 */
package fi.valrano.app.purchase.spices

import fi.valrano.app.catalog.IdNameModel
import org.parceler.Parcel

@Parcel
class Spice(id: String, name: String) : IdNameModel(id, name) {
}
