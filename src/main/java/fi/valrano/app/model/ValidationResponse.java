/*
 * Holds a server validation result: status, numeric code, error code, message and a list of
 * per-field errors.
 */
package fi.valrano.app.model;

import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.NullSafe;

import java.util.List;

public class ValidationResponse {
    public String status;
    public int code;
    public String errorCode;
    public String message;

    public List<ValidationError> validationErrors;

    public static class ValidationError {
        public String field;
        public String fieldErrorCode;
        public String errorMessage;

        @Override public String toString() {
            // Formats as field: code: message, printing null for any part that is missing.
            return String.format("%s: %s: %s", field, fieldErrorCode, errorMessage);
        }

        @ApiHint
        public ValidationError(){}
    }

    /**
     * Scans the errors in order and returns true at the first whose fieldErrorCode equals the
     * argument, otherwise false.
     */
    public boolean hasFieldError(String fieldErrorCode) {
        for (ValidationError e : NullSafe.nullToEmptyList(validationErrors)) {
            if (fieldErrorCode.equals(e.fieldErrorCode))
                return true;
        }
        return false;
    }
}
