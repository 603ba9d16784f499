/*
 * CallManager holds retrofit calls while a static restriction is on and sends them when the
 * restriction is lifted. It turns each answer or failure into one ResultCallback outcome, which
 * these tests check. AnsweredCall keeps the callback the manager passes to enqueue, so a test can
 * deliver a response or failure by hand at any later point. Outcomes logs what reaches the caller
 * in arrival order. The restriction is static and outlives a manager instance, so the @After
 * method lifts it and no test leaves the next one's calls waiting.
 */
package fi.valrano.app.busy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;

import org.junit.After;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallManagerTest {

    /** A call that is answered by the test, through the callback CallManager enqueued. */
    static class AnsweredCall implements Call<String> {
        /**
         * Null until the manager enqueues the call; answer dereferences it, so answering a call
         * that was never enqueued throws a NullPointerException.
         */
        Callback<String> callback;
        boolean cancelled;

        @Override public void enqueue(Callback<String> callback) { this.callback = callback; }
        @Override public void cancel() { cancelled = true; }
        @Override public boolean isCanceled() { return cancelled; }
        /**
         * Counting enqueue as execution lets the tests tell a call the manager sent from one it is
         * still holding.
         */
        @Override public boolean isExecuted() { return callback != null; }
        @Override public Response<String> execute() { throw new UnsupportedOperationException(); }
        /**
         * Each clone starts unenqueued and shares no callback with the call it came from.
         */
        @Override public Call<String> clone() { return new AnsweredCall(); }
        @Override public Request request() { return new Request.Builder().url("http://localhost/").build(); }
        @Override public Timeout timeout() { return Timeout.NONE; }

        void answer(Response<String> response) { callback.onResponse(this, response); }
    }

    static class Outcomes implements ResultCallback {
        /**
         * Entries such as "success:menu", "error" and "cancel" keep the order of outcomes, so an
         * outcome delivered late shows up as a longer list.
         */
        final List<String> seen = new ArrayList<>();
        NetworkException error;

        @Override public void onSuccess(Object result, Response response) { seen.add("success:" + result); }
        @Override public void onError(NetworkException exception) { error = exception; seen.add("error"); }
        @Override public void cancel() { seen.add("cancel"); }
    }

    private final CallManager manager = new CallManager();

    @After
    public void liftRestriction() {
        CallManager.setRestricted(false);
    }

    @Test
    public void callsWaitWhileRestrictedUnlessSentNow() {
        AnsweredCall postponed = new AnsweredCall();
        AnsweredCall urgent = new AnsweredCall();
        Outcomes outcomes = new Outcomes();

        // While restricted, enqueue keeps the call back, but enqueueNow sends it at once.
        CallManager.setRestricted(true);
        manager.enqueue(postponed, outcomes);
        manager.enqueueNow(urgent, new Outcomes());
        assertFalse(postponed.isExecuted());
        assertTrue(urgent.isExecuted());

        CallManager.setRestricted(false);
        // This is checked straight after lifting the restriction, with no waiting, so lifting it
        // sends the held call synchronously.
        assertTrue(postponed.isExecuted());
        postponed.answer(Response.success("menu"));
        assertEquals(List.of("success:menu"), outcomes.seen);
    }

    @Test
    public void aCancelledCallDeliversNothingLater() {
        AnsweredCall quiet = new AnsweredCall();
        Outcomes outcomes = new Outcomes();
        CallTag tag = manager.enqueue(quiet, outcomes);

        // cancelQuietly reports cancel at once and drops the late answer, yet leaves the
        // underlying call uncancelled; cancel, below, also cancels the call itself.
        manager.cancelQuietly(tag);
        quiet.answer(Response.success("late"));
        assertEquals(List.of("cancel"), outcomes.seen);
        assertFalse("the request itself keeps running", quiet.cancelled);

        AnsweredCall stopped = new AnsweredCall();
        manager.cancel(manager.enqueue(stopped, new Outcomes()));
        assertTrue(stopped.cancelled);
        assertFalse(manager.hasPending());
    }

    @Test
    public void failuresBecomeNetworkExceptionsOfTheirKind() {
        AnsweredCall notFound = new AnsweredCall();
        Outcomes http = new Outcomes();
        manager.enqueue(notFound, http);
        // A 404 error response arrives through onResponse, not onFailure, yet still reaches
        // onError as an HTTP error that keeps its status code.
        notFound.answer(Response.error(404, ResponseBody.create("{}", MediaType.get("application/json"))));
        assertEquals(NetworkException.ErrorKind.HTTP, http.error.getKind());
        assertEquals(404, http.error.getStatusCode());

        AnsweredCall offline = new AnsweredCall();
        Outcomes internal = new Outcomes();
        manager.enqueue(offline, internal);
        // A transport failure becomes an INTERNAL error with status code -1 and the exception's
        // message.
        offline.callback.onFailure(offline, new IOException("no route"));
        assertEquals(NetworkException.ErrorKind.INTERNAL, internal.error.getKind());
        assertEquals(-1, internal.error.getStatusCode());
        assertEquals("no route", internal.error.getMessage());
    }
}
