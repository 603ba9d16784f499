/*
 * Immutable description of one banner's text, close-button flag and drawable resource ids,
 * compared by value.
 */
package fi.valrano.app.buildorder

import androidx.annotation.DrawableRes

class PurchaseCodeBannerModel(
    val title: String,
    val description: String?,
    val closeButtonVisible: Boolean,
    @DrawableRes val icon: Int,
    @DrawableRes val background: Int,
) {
    /**
     * Two models are equal only when all five fields match; description may be null on both sides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseCodeBannerModel) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (closeButtonVisible != other.closeButtonVisible) return false
        if (icon != other.icon) return false
        if (background != other.background) return false

        return true
    }

    /**
     * Combines the same fields that equals uses with the usual 31 multiplier. A null description
     * hashes to 0 and the flag to 1 or 0, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (closeButtonVisible) 1 else 0)
        result = 31 * result + icon
        result = 31 * result + background
        return result
    }

    override fun toString(): String {
        return "PurchaseCodeBannerModel(title=$title, description=$description, hasCloseButton=$closeButtonVisible, icon=$icon, background=$background)"
    }
}
