/*
 * Checks how the body of a 422 answer becomes per-field messages through ValidationErrors. It also
 * checks how NetworkException converts its error body and caches the result. Both tests build the
 * exception from a Retrofit error response, so conversion runs against real JSON text.
 */
package fi.valrano.app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.model.ValidationResponse;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ValidationErrorsTest {

    private static NetworkException httpError(String body) {
        return new NetworkException(Response.error(422, ResponseBody.create(body, MediaType.get("application/json"))));
    }

    @Test
    public void oneMessagePerFieldFallingBackToTheRegisteredOne() {
        // Trace: email appears twice, and only its first message is kept. Phone has no message, so
        // the one registered through the Builder fills in. Name has an empty message and nothing
        // registered, so it is left out of the map.
        NetworkException error = httpError("{\"validationErrors\": ["
                + "{\"field\": \"email\", \"errorMessage\": \"Check the email address\"},"
                + "{\"field\": \"email\", \"errorMessage\": \"second\"},"
                + "{\"field\": \"phone\"},"
                + "{\"field\": \"name\", \"errorMessage\": \"\"}]}");
        // getErrors ends the builder chain, and a registered message is used only for a field
        // whose server entry has none.
        ValidationErrors errors = new ValidationErrors.Builder().addMessage("phone", "Check the phone number").getErrors();

        Map<String, String> messages = errors.getValidationErrors(error);

        assertEquals(Map.of("email", "Check the email address", "phone", "Check the phone number"), messages);
    }

    @Test
    public void anErrorBodyIsConvertedOnceAndAnUnreadableOneKeepsTheCause() {
        NetworkException readable = httpError("{\"status\": \"INVALID\"}");
        ValidationResponse body = readable.getErrorBody(ValidationResponse.class);
        assertEquals("INVALID", body.status);
        // assertSame rather than assertEquals, because the second read must return the very object
        // converted the first time.
        assertSame(body, readable.getErrorBody(ValidationResponse.class));

        NetworkException unreadable = httpError("not json");
        // A body that cannot be parsed gives null instead of throwing, and the parse failure stays
        // available as the wrapped cause.
        assertNull(unreadable.getErrorBody(ValidationResponse.class));
        assertNotNull(unreadable.getWrappedCause());
    }
}
