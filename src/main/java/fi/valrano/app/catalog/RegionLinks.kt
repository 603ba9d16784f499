/*
 * Holds a region's settings links as a value object, copying each field one-to-one from a
 * SettingsLinks DTO and passing the four social link lists through toUnmodifiableList, so callers
 * receive read-only lists.
 */
package fi.valrano.app.catalog

import fi.valrano.app.model.SettingsLinks
import fi.valrano.app.util2.toUnmodifiableList

data class RegionLinks(
    val bonusClubBenefits: String,
    val feedback: String,
    val socialFacebook: List<String>,
    val socialInstagram: List<String>,
    val socialYoutube: List<String>,
    val socialTwitter: List<String>,
    val homepage: String
) {
    constructor(dto: SettingsLinks): this(
        bonusClubBenefits = dto.bonusClubBenefits,
        feedback = dto.feedback,
        socialFacebook = dto.socialFacebook.toUnmodifiableList(),
        socialInstagram = dto.socialInstagram.toUnmodifiableList(),
        socialYoutube = dto.socialYoutube.toUnmodifiableList(),
        socialTwitter = dto.socialTwitter.toUnmodifiableList(),
        homepage = dto.homepage
    )
}
