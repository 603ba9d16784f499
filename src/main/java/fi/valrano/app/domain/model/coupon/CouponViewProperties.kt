package fi.valrano.app.domain.model.coupon

import android.graphics.Color

import fi.valrano.app.model.Coupon2

import org.parceler.Parcel

/**
 * Relevant parts of a [Coupon2.CouponViewProperties2] to present a coupon in a screen.
 *
 * All properties are validated when created with [fromDto].
 */
@Parcel
class CouponViewProperties(
    val backgroundImageUrl: String,
    val textColor: Int,
    val backgroundColor: Int,
) {

    companion object {
        fun fromDto(dto: Coupon2.CouponViewProperties2?): CouponViewProperties? {
            // A missing dto, a blank image URL, or a text or background color that is missing,
            // blank or unparsable all yield null. A partly filled object is never returned.
            dto ?: return null

            val backgroundImageUrl = dto.backgroundImageUrl
                .takeIf { !it.isNullOrBlank() }
                ?: return null
            val backgroundColor = dto.backgroundColor
                ?.takeIf { it.isNotBlank() }
                ?.let { parseHexColor(it) }
                ?: return null
            val textColor = dto.textColor
                ?.takeIf { it.isNotBlank() }
                ?.let { parseHexColor(it) }
                ?: return null

            return CouponViewProperties(backgroundImageUrl, textColor, backgroundColor)
        }

        /**
         * Parses a hex color string, with or without a leading #.
         *
         * Returns null if the string is not a valid color.
         */
        fun parseHexColor(s: String): Int? =
            try {
                // The "#" is always added, so "ff0000" and "#ff0000" both parse, while color names
                // such as "red" become "#red" and fail.
                Color.parseColor("#" + s.removePrefix("#"))
            } catch (e: IllegalArgumentException) {
                // Color.parseColor signals an unknown format with IllegalArgumentException, which
                // maps to null here.
                null
            }
    }
}
