package fi.valrano.core.messaging.dto

/** The push service a token belongs to, as the server is told. */
enum class MessagingProvider {
    FIREBASE,
}
