/*
 * Pairs a non-null id with a non-null name and is marked with @Parcel for parceling.
 */
package fi.valrano.app.purchase.bonusperk

import org.parceler.Parcel

@Parcel
class BonusPerkConfigurationResultRemoval(
    val id: String,
    val name: String,
)
