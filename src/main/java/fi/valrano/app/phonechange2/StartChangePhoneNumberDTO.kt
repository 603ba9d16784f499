/*
 * Holds the requested new phone number, with a private empty-value constructor.
 */
package fi.valrano.app.phonechange2

import fi.valrano.app.util2.ApiHint

data class StartChangePhoneNumberDTO(
    val newPhoneNumber: String
) {
    @ApiHint
    private constructor() : this("")
}
