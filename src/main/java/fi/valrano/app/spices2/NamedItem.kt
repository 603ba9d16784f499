/*
 * A mutable id and name pair with an empty no-argument constructor.
 */
package fi.valrano.app.spices2

import fi.valrano.app.util2.ApiHint

class NamedItem(
    var id: String,
    var name: String) {
    @ApiHint
    constructor() : this("", "")
}
