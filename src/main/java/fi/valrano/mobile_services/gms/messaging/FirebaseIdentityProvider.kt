/*
 * Fetches the Firebase installation id and the messaging token in parallel and reports them
 * together as one Identity through callbacks. The outcome of the combined task decides which
 * callback runs.
 */
package fi.valrano.mobile_services.gms.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import fi.valrano.core.messaging.Identity
import fi.valrano.core.messaging.IdentityProvider

class FirebaseIdentityProvider(
    private val firebaseInstallations: FirebaseInstallations,
    private val firebaseMessaging: FirebaseMessaging,
) : IdentityProvider {

    override fun fetchIdentity(
        onSuccess: (Identity) -> Unit,
        onFailure: () -> Unit,
        onCancel: () -> Unit,
    ) {
        val idTask = firebaseInstallations.id
        val tokenTask: Task<String> = firebaseMessaging.token
        // whenAll finishes only after both tasks do, so their results are read only on success. It
        // fails if either task fails, and it is canceled if either is canceled without a failure.
        val task = Tasks.whenAll(idTask, tokenTask)
        task.addOnSuccessListener {
            val token = tokenTask.result
            val id = idTask.result

            // A successful task can still hold a null result, and that case is reported as a
            // failure instead of building an identity.
            if (token != null && id != null) {
                onSuccess.invoke(FirebaseIdentity(token, id))
            } else {
                onFailure.invoke()
            }
        }.addOnCanceledListener { onCancel.invoke() }.addOnFailureListener { onFailure.invoke() }
    }
}
