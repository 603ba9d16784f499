/*
 * Sealed root of layout options, holding a fixed list of widths and a nearest-width lookup.
 */
package fi.valrano.app.feature.gift_cards.model

import org.parceler.Parcel

@Parcel
sealed class GiftCardLayoutOption {

    companion object {
        // Supported widths
        val supportedWidths =
            listOf(
                480f,
                640f,
                720f,
                750f,
            )

        // Take the nearest supported width
        fun nearestWidth(currentWidth: Float): Float {
            // For 700 the distances are 220, 60, 20 and 50, so the result is 720; on a tie such as
            // 680, the strict < keeps the earlier 640.
            return supportedWidths.reduce { current, next ->
                if (Math.abs(currentWidth - next) < Math.abs(currentWidth - current)) {
                    next
                } else {
                    current
                }
            }
        }
    }
}
