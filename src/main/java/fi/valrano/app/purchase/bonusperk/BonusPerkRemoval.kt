/*
 * Holds a removal entry as an id and name pair from IdNameModel.
 */
package fi.valrano.app.purchase.bonusperk

import fi.valrano.app.catalog.IdNameModel
import org.parceler.Parcel

@Parcel
class BonusPerkRemoval(id : String, name : String) : IdNameModel(id, name)
