/*
 * Base callback for phone number change requests that return a ValidationResponse. A successful
 * result goes to handleError, which calls onTooManySms for HTTP 208 and onGenericError otherwise.
 * HTTP errors 429, 409 and 400 become a message, plus a field for 400, passed to
 * handleErrorMessage. Any other status, or a false return from handleErrorMessage, falls through
 * to the base dispatchHttpError. Subclasses supply the four abstract hooks.
 */
package fi.valrano.app.phonechange

import fi.valrano.app.busy.NetworkException
import fi.valrano.app.model.ValidationResponse
import fi.valrano.app.navigation.RetrofitCallback
import fi.valrano.app.network2.ValidationErrors

abstract class PhoneNumberErrorHandler : RetrofitCallback<ValidationResponse?>() {

    override fun onResult(v: ValidationResponse?) {
        handleError(v)
    }

    override fun dispatchHttpError(error: NetworkException) {
        val validation = ValidationErrors()
        val errorBody = validation.parseErrorBody(error)
        // Map of validation messages keyed by name, read only in the 400 branch.
        val validationErrors = validation.getValidationErrors(error)
        var handled = true
        var message: String? = null
        var field: String? = null
        when (error.getStatusCode()) {
            429 -> {
                message = errorBody?.message
            }

            409 -> {
                message = errorBody?.message
            }

            // A body message starting with "intra:" only produces a warning. The message passed on
            // is then taken from the validation errors alone. For example, a body message of
            // "intra:x" with no matching validation entries logs the warning and passes a null
            // message.
            400 -> {
                val errorMessage = errorBody?.message
                if (errorMessage != null) {
                    if (errorMessage.startsWith("intra:")) {
                        message = errorMessage
                    }

                    if (message != null) {
                        onWarning { "Intra BAD REQUEST when requesting token: $message" }
                    }
                }

                // A changePhoneNumberDTO entry wins over phoneNumber, and the field text comes
                // from newPhoneNumber.
                message = validationErrors["changePhoneNumberDTO"] ?: validationErrors["phoneNumber"]
                field = validationErrors["newPhoneNumber"]
            }

            else -> {
                handled = false
            }
        }

        // Because of short-circuiting, handleErrorMessage is called only for the three handled
        // codes.
        if (!handled || !handleErrorMessage(error.getStatusCode(), message, field)) {
            super.dispatchHttpError(error)
        }
    }

    open fun handleError(result: ValidationResponse?) {
        val response = getResponse()
        // A null response counts as a generic result.
        if (response != null && response.code() == 208) {
            onTooManySms(result?.message)
        } else {
            onGenericError()
        }
    }

    abstract fun onGenericError()

    abstract fun onTooManySms(message: String?)

    abstract fun onWarning(warningMsgBlock: () -> String)

    abstract fun handleErrorMessage(statusCode: Int, message: String?, field: String?): Boolean
}
