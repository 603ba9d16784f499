package fi.valrano.app.util2

import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.ValidationResponse

/**
 * One-line descriptions of server answers for debug logs.
 */
object DebugStrings {

    /**
     * The value's class name and its toString, or "null".
     */
    @JvmStatic
    fun describe(value: Any?): String =
        if (value == null) "null" else "${value.javaClass.simpleName}: $value"
}

/**
 * The error body the server sent with this error, or null when there was no response or its body
 * can't be read.
 */
fun NetworkException.serverError(): ValidationResponse? = getErrorBody(ValidationResponse::class.java)
