/*
 * Checks how PhoneNumberErrorHandler routes phone change answers to its callbacks. Error answers
 * go to handleErrorMessage, and successes go to onTooManySms or onGenericError. The anonymous
 * handler turns every callback into a string in heard, so one list assertion checks both which
 * callbacks ran and their order.
 */
package fi.valrano.app.phonechange;

import static org.junit.Assert.assertEquals;

import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.model.ValidationResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberErrorHandlerTest {

    private final List<String> heard = new ArrayList<>();

    private final PhoneNumberErrorHandler handler = new PhoneNumberErrorHandler() {
        @Override public void onGenericError() { heard.add("generic"); }
        @Override public void onTooManySms(String message) { heard.add("too many: " + message); }
        // The warning block is recorded but never run, so its message text is not checked.
        @Override public void onWarning(Function0<String> warningMsgBlock) { heard.add("warning"); }
        @Override public boolean handleErrorMessage(int statusCode, String message, String field) {
            heard.add(statusCode + " " + message + " / " + field);
            return true;
        }
    };

    /** An error answer in the server's shape (status, code, errorCode, message, validationErrors). */
    private static NetworkException error(int status, String message, String fieldErrors) {
        // The message is spliced in without escaping, so it must not contain quotes. fieldErrors
        // is inserted as raw array contents, and an empty string gives an empty array.
        String body = "{\"status\":\"ERROR\",\"code\":" + status + ",\"errorCode\":\"x\",\"message\":\"" + message
                + "\",\"validationErrors\":[" + fieldErrors + "]}";
        return new NetworkException(Response.error(status, ResponseBody.create(body, MediaType.get("application/json"))));
    }

    @Test
    public void rejectedNumbersReachTheFormWithTheirMessageAndField() {
        // For this 400 with a field error, handleErrorMessage receives null as its message and the
        // field error's text as its last argument.
        handler.onError(error(400, "Check the phone number.",
                "{\"field\":\"newPhoneNumber\",\"fieldErrorCode\":\"validation.error.phoneNumber\",\"errorMessage\":\"Check the phone number.\"}"));
        // For 409 and 429 with no field errors, the top-level message comes through and the last
        // argument is null.
        handler.onError(error(409, "This phone number has an account already", ""));
        handler.onError(error(429, "Wait a moment", ""));

        assertEquals(List.of("400 null / Check the phone number.",
                "409 This phone number has an account already / null",
                "429 Wait a moment / null"), heard);
    }

    @Test
    public void anAcceptedRequestTellsWhetherTooManySmsWereSent() {
        ValidationResponse tooMany = new ValidationResponse();
        tooMany.message = "Too many messages";
        // The two successes differ in both status, 208 against 200, and in message. Only the first
        // reports too many SMS, with its message, while the second reaches onGenericError.
        handler.onSuccess(tooMany, Response.success(208, tooMany));
        handler.onSuccess(new ValidationResponse(), Response.success(new ValidationResponse()));

        assertEquals(List.of("too many: Too many messages", "generic"), heard);
    }
}
