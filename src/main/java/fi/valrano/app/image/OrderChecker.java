/*
 * Runs a payment-cards request on the account API and reports either the returned list or its size
 * to an OrderRequestCallback. hasOrders and loadOrders differ only in what onSuccess receives.
 * Both go through runOrderRequest, which may decline to send and signals that by returning false.
 */
package fi.valrano.app.image;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.Assert;

import java.util.List;

public class OrderChecker {

    public interface OrderRequestCallback {
        void onSuccess(Object result);

        void onError(NetworkException error);
    }

    /**
     * Shared by every request this checker makes.
     */
    private CallManager executor = new CallManager();
    private final SessionContext storage;

    public OrderChecker(SessionContext storage) {
        this.storage = storage;
    }

    /**
     * onSuccess receives the list's size as an Integer, for example 3 for three entries, not a
     * boolean. Returns false without any callback when runOrderRequest declines.
     */
    public boolean hasOrders(BusyTracker tracker, final OrderRequestCallback callback) {
        ServiceCallback listener = new ServiceCallback<List>(storage) {

            @Override
            public void afterError(NetworkException response) {
                super.afterError(response);

                callback.onError(response);
            }

            @Override
            public void onResult(List orders) {
                callback.onSuccess(orders.size());
            }
        };

        return runOrderRequest(tracker, callback, listener);
    }

    /**
     * onSuccess receives the raw list itself; returns false without any callback when the request
     * is declined.
     */
    public boolean loadOrders(BusyTracker tracker, final OrderRequestCallback callback) {
        ServiceCallback listener = new ServiceCallback<List>(storage) {

            @Override
            public void afterError(NetworkException response) {
                super.afterError(response);

                callback.onError(response);
            }

            @Override
            public void onResult(List orders) {
                callback.onSuccess(orders);
            }
        };

        return runOrderRequest(tracker, callback, listener);
    }

    private boolean runOrderRequest(BusyTracker tracker,
                                    final OrderRequestCallback callback,
                                    ServiceCallback listener) {
        // Declines only when logged in with an inactive session; a logged-out user still sends the
        // request. No callback fires on this path.
        if (storage.isLoggedIn() && !storage.getSession().isActive()) {
            return false;
        }

        AccountApi api = (AccountApi) storage.getService(AccountApi.class);
        // The AccountApi service must be present; the check runs before the tracker is touched.
        Assert.check(api != null);

        // A null tracker is allowed and the request then runs without busy tracking; otherwise the
        // tracker is keyed by the callback.
        if (tracker != null) {
            tracker.increase(callback);
            listener.attach(tracker, callback);
        }

        executor.enqueue(api.getPaymentCards(), listener);
        return true;
    }
}
