/*
 * Holds one message per form field and merges them with the validation errors in a failed
 * response's body. Callers register field messages directly or through Builder;
 * getValidationErrors then builds a field-to-message map where the server's own text wins and a
 * registered message fills in when the server gave none.
 */
package fi.valrano.app.network2;

import android.text.TextUtils;

import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.model.ValidationResponse;
import fi.valrano.app.util2.NullSafe;

import java.util.HashMap;
import java.util.Map;

public final class ValidationErrors
{
    public Map<String, String> messagesByField = new HashMap<>();

    public String getMessage (String field)
    {
        return field != null ? messagesByField.get(field) : null;
    }

    /**
     * A null message removes the field's entry instead of storing null, so getMessage returns null
     * alike for a removed field and one never set.
     */
    public void setMessage (String field, String message)
    {
        if (message != null) {
            messagesByField.put(field, message);
        }
        else {
            messagesByField.remove(field);
        }
    }

    /**
     * Fills a fresh ValidationErrors; getErrors returns that same instance, so later addMessage
     * calls still change it.
     */
    public static class Builder
    {
        public ValidationErrors errors = new ValidationErrors();

        public ValidationErrors getErrors ()
        {
            return errors;
        }

        public Builder addMessage (String fieldId, String message)
        {
            errors.setMessage(fieldId, message);
            return this;
        }
    }

    /**
     * Gives null for a null exception or when reading the body throws a RuntimeException.
     */
    public ValidationResponse parseErrorBody (NetworkException e)
    {
        ValidationResponse err = null;
        if (e != null) {
            try {
                err = e.getErrorBody(ValidationResponse.class);
            }
            catch (RuntimeException ex) {
                // Ignore: if we can't get the error body, we return null
            }
        }
        return err;
    }

    public Map<String, String> getValidationErrors (NetworkException error)
    {
        Map<String, String> messages = new HashMap<>();

        ValidationResponse response = parseErrorBody(error);
        if (response != null) {
            for (ValidationResponse.ValidationError validationError : NullSafe.nullToEmptyList(response.validationErrors)) {
                // A field is skipped only once a message has been stored for it: for an error on
                // email with empty text followed by one with "Taken", and nothing registered for
                // email, the first stores nothing and the second stores "Taken".
                if (messages.containsKey(validationError.field)) {
                    // one message per field is enough
                    continue;
                }
                String errorMessage = validationError.errorMessage;
                if (TextUtils.isEmpty(errorMessage)) {
                    // No description given -- fall back to the message registered for the field
                    errorMessage = getMessage(validationError.field);
                }
                if (errorMessage != null) {
                    messages.put(validationError.field, errorMessage);
                }
            }
        }

        return messages;
    }
}
