/*
 * Declares region lookups; Defaults holds shared implementations that read an implementer's
 * regions and selectedRegion, so implementing classes can delegate to them.
 */
package fi.valrano.app.busy2

import fi.valrano.app.catalog.BonusClub
import fi.valrano.app.catalog.RegionOfUse

interface RegionProvider {
    val countryCode: String
    val regions: List<RegionOfUse>
    val selectedRegion: RegionOfUse

    fun findRegionForBonusClub(bonusClub: BonusClub): RegionOfUse?

    object Defaults {
        // Compares bonus clubs by equality and returns the first match in list order.
        fun getRegionForBonusClub(_this: RegionProvider, bonusClub: BonusClub): RegionOfUse? {
            // Returns null when no region has this bonus club.
            return _this.regions.firstOrNull {
                bonusClub == it.bonusClub
            }
        }

        fun getCountryCodeOf(_this: RegionProvider): String {
            return _this.selectedRegion.countryCode
        }
    }
}
