/*
 * Drives ServiceCallback and VoidCallback directly with hand-built NetworkExceptions and
 * successes, without any network. Every reaction is appended to the shared seen list, so the kinds
 * of calls and their order are checked with one list assertion. The session is a dynamic proxy
 * that logs method names. A plain BusyTracker counts pending work, which lets the test confirm
 * that every increase is matched once a call finishes.
 */
package fi.valrano.app.navigation;

import static org.junit.Assert.assertEquals;

import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.session2.SessionContext;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallbackTest {

    private final List<String> seen = new ArrayList<>();

    /**
     * Wraps a Retrofit error response with the given status and an empty JSON object as its body.
     * This is the form an HTTP failure has when it reaches the callbacks.
     */
    private static NetworkException http(int status) {
        return new NetworkException(Response.error(status, ResponseBody.create("{}", MediaType.get("application/json"))));
    }

    /** A session that only records the calls made on it. */
    private SessionContext recordingSession() {
        // The handler returns null for every method, which is only valid for object and void
        // return types. A SessionContext method returning a primitive would throw when the null is
        // unboxed.
        return (SessionContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SessionContext.class},
                (proxy, method, args) -> {
                    seen.add("session." + method.getName());
                    return null;
                });
    }

    @Test
    public void errorsReachTheHandlerTheSessionAndTheBusyTracker() {
        // The anonymous subclass overrides nothing, so the counting is BusyTracker's own, and it
        // is read back through busyCount.
        BusyTracker tracker = new BusyTracker() {};
        ErrorHandler handler = (error, handlerId) -> seen.add("handler" + handlerId + ":" + error.getKind());
        ServiceCallback<String> callback = new ServiceCallback<String>(recordingSession(), handler, 7) {
            @Override public void onResult(String result) { seen.add("result:" + result); }
        };
        // The callback is attached with this test as owner, the same owner that is passed to each
        // increase below.
        callback.attach(tracker, this);

        // Each of the four calls is preceded by one increase. Four increases balanced by four
        // finished calls leave busyCount at zero.
        tracker.increase(this);
        callback.onError(http(401));
        tracker.increase(this);
        callback.onError(http(502));
        tracker.increase(this);
        callback.onError(new NetworkException(new IOException("offline")));
        tracker.increase(this);
        callback.onSuccess("menu", Response.success("menu"));

        // Three errors produce three entries between them before the result. The list fixes both
        // the reported kinds and their order, so reclassifying any of the statuses changes this
        // sequence.
        assertEquals(List.of("session.reset", "handler7:HTTP", "handler7:INTERNAL", "result:menu"), seen);
        assertEquals(0, tracker.busyCount);
    }

    @Test
    public void aVoidCallTimingOutAtTheGatewayIsReportedAsATimeout() {
        VoidCallback callback = new VoidCallback() {
            @Override public void onComplete() { seen.add("complete"); }
            @Override public void onTimeout() { seen.add("timeout"); }
        };
        // On a VoidCallback a 504 goes to onTimeout, and the success that follows with a null body
        // still counts as completion.
        callback.onError(http(504));
        callback.onSuccess(null, Response.success(null));
        assertEquals(List.of("timeout", "complete"), seen);
    }
}
