/*
 * One spinner item: an image URL pattern plus a target flag, defaulting to empty and false.
 */
package fi.valrano.app.availability2

import fi.valrano.app.util2.ApiHint

data class SpinnerItemDTO (var imageUrlPattern: String, var isTarget: Boolean) {
    @ApiHint constructor(): this("", false)

    companion object
}
