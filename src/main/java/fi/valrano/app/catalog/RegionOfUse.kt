/*
 * Turns a CountryConfig DTO into a RegionOfUse value. The secondary constructor renames the fields
 * and converts the nested parts into catalog types: map bounds become MapBounds, bonus club data
 * becomes BonusClub, and settings links become RegionLinks. The minimum registration age is
 * converted with toInt(), and country is derived from the alpha-2 code each time an instance is
 * created.
 */
package fi.valrano.app.catalog

import fi.valrano.app.model.CountryConfig

data class RegionOfUse(
    val nativeName: String,
    val commonName: String,
    val countryCode: String,
    val countryCodeAlpha2: String,
    val countryPhoneCode: String,
    val minRegistrationAgeYears: Int,
    val mapBounds: MapBounds,
    val applicationEulaUrl: String,
    val bonusClub: BonusClub,
    val spinnerRulesUrl: String,
    val hasSelfService: Boolean,
    val settingsLinks: RegionLinks
) {
    /**
     * This is declared in the class body rather than the primary constructor, so it is computed
     * again for every instance, including copies made by copy(), and it takes no part in equals,
     * hashCode or toString.
     */
    val country: CountryCode = CountryCode.fromCode(countryCodeAlpha2)

    constructor(dto: CountryConfig): this(
        nativeName = dto.nativeTitle,
        commonName = dto.commonTitle,
        countryCode = dto.code,
        countryCodeAlpha2 = dto.codeAlpha2,
        countryPhoneCode = dto.phoneCode,
        minRegistrationAgeYears = dto.minRegistrationAgeYears.toInt(),
        mapBounds = MapBounds(dto.mapBounds),
        applicationEulaUrl = dto.applicationEulaUrl,
        bonusClub = BonusClub(dto.code, dto.codeAlpha2, dto.bonusClub),
        spinnerRulesUrl = dto.spinnerRulesUrl,
        hasSelfService = dto.hasSelfService,
        settingsLinks = RegionLinks(dto.settingsLinks)
    )

    data class MapBounds(
        val northLat: Double,
        val southLat: Double,
        val westLon: Double,
        val eastLon: Double
    ) {
        constructor(mapBounds: CountryConfig.MapBounds): this(
            northLat = mapBounds.northLat,
            southLat = mapBounds.southLat,
            westLon = mapBounds.westLon,
            eastLon = mapBounds.eastLon
        )
    }
}
