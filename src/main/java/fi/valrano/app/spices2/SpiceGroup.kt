/*
 * A named group of spices, read by Gson from the JSON field spicefiers.
 */
package fi.valrano.app.spices2

import com.google.gson.annotations.SerializedName
import fi.valrano.app.util2.ApiHint

class SpiceGroup(
    var name: String,
    @SerializedName("spicefiers") var spices: List<NamedItem>?) {
    @ApiHint
    constructor() : this("", null)
}
