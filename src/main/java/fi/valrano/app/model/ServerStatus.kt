/*
 * Holds an optional server status title and description. The no-argument constructor sets both to
 * null.
 */
package fi.valrano.app.model

import fi.valrano.app.util2.ApiHint

class ServerStatus(
        val title: String?,
        val description: String?
) {
    @ApiHint
    constructor() : this(null, null)

    override fun toString(): String {
        return "ServerStatusDTO(title=$title, description=$description)"
    }

    companion object
}
