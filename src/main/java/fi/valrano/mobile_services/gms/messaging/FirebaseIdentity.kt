/*
 * Immutable Identity that holds an installation id and a messaging token and returns them
 * unchanged from its getters.
 */
package fi.valrano.mobile_services.gms.messaging

import fi.valrano.core.messaging.Identity

class FirebaseIdentity(
    private val token: String,
    private val id: String
) : Identity {

    override fun getToken(): String {
        return token
    }

    override fun getId(): String {
        return id
    }
}
