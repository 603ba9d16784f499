/*
 * Bridges Retrofit calls into coroutines via CallManager and can tie a callback to a busy tracker.
 */
package fi.valrano.app.busy

import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.navigation.ServiceCallback
import fi.valrano.app.session2.SessionContext
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * With a monitored pair, attaches the callback to its tracker and owner and raises that owner's
 * count; null does nothing.
 */
fun release(monitored: BusyMonitored?, callback: RetrofitCallback<*>) {
    if (monitored != null) {
        callback.attach(monitored.busyMonitor, monitored.busyOwner)
        monitored.busyMonitor.increase(monitored.busyOwner)
    }
}

/**
 * Suspends until the callback resumes it; cancelling the coroutine cancels the call by the tag
 * enqueue returned.
 */
suspend fun <T: Any> CallManager.awaitCall(session: SessionContext, call: Call<T>): T =
    suspendCancellableCoroutine { continuation ->
        val callback =  object : ServiceCallback<T>(session) {
            override fun onResult(result: T) {
                continuation.resume(result)
            }

            override fun onError(error: NetworkException) {
                continuation.resumeWithException(error)
                super.onError(error)
            }
        }
        // Null means this call is not busy-tracked.
        release(null, callback)
        val tag = enqueue(call, callback)
        continuation.invokeOnCancellation { cancel(tag) }
    }
