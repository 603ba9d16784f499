/*
 * Payload map and optional message id that handlers receive.
 */
package fi.valrano.app.notification

class FcmDataMessage(
    val data: Map<String, String>,
    val messageId: String?
)
