package fi.valrano.app.catalog

import fi.valrano.app.model.BonusClubInfo

/**
 * Bonus club data. This holder is for details about loyalty program specific for a certain
 * country.
 *
 * @param countryCode Country to which this information concerns.
 * @param countryCodeAlpha2 Alpha2 country code.
 * @param underAgedRegistrationUrl Under aged user registration URL.
 */
data class BonusClub(
    val countryCode: String,
    val countryCodeAlpha2: String,
    var underAgedRegistrationUrl: String,
) {
    /**
     * Creates a country specific bonus club data object from a server-defined data object and
     * supplementary client-side data (here: country alpha-2-code).
     */
    constructor(countryCode: String, countryCodeAlpha2: String, dto: BonusClubInfo) : this(
        countryCode,
        countryCodeAlpha2,
        dto.underAgedRegistrationUrl,
    )
}
