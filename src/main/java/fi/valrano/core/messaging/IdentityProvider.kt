/*
 * Reports by callback rather than by return value; only the success callback carries data, and
 * failure gives no cause.
 */
package fi.valrano.core.messaging

/** Fetches this installation's push identity; exactly one of the callbacks is called. */
interface IdentityProvider {
    fun fetchIdentity(
        onSuccess: (Identity) -> Unit,
        onFailure: () -> Unit,
        onCancel: () -> Unit,
    )
}
