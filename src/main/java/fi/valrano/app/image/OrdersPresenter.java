/*
 * Fetches a single order, an order list or the latest valid orders, and sends order deletions, all
 * through the user-info API on one shared CallManager. The three fetches first cancel every call
 * pending on that manager, so only the newest request started here stays active; fetchOrder
 * cancels nothing. Errors go to the callback's onError, except that a 404 on a single order is
 * reported through onStarted. Lists reach callbacks as empty rather than null.
 */
package fi.valrano.app.image;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.NullSafe;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrdersPresenter {

    /**
     * Callback for fetchValidOrders; onStarted doubles as the not-found path.
     */
    public interface ValidOrdersCallback {
        void onStarted();

        void onOrderLoaded(OrderInfo currentOrder);

        void onError();

        ErrorHandler getRequestHandle();
    }

    /**
     * Callback for fetchLatestOrder; onCancel fires from the listener's cancel().
     */
    public interface LatestOrderCallback {
        void onSuccess(List<OrderInfo> latest);

        void onError();

        void onCancel();
    }

    /**
     * Callback for fetchOrders; onSuccess never receives null.
     */
    public interface OrdersCallback {
        void onSuccess(List<OrderInfo> orders);

        void onError();

        ErrorHandler getRequestHandle();
    }

    /**
     * Shared by all requests here, so cancelAll in one fetch also drops calls started by the
     * others, including deletions from fetchOrder.
     */
    private CallManager executor = new CallManager();
    private final UserInformationCache apiClient;
    private final SessionContext storage;

    private final Logger logger = LoggerFactory.getLogger(OrdersPresenter.class.getSimpleName());

    public OrdersPresenter(UserInformationCache apiClient, SessionContext storage) {
        this.apiClient = apiClient;
        this.storage = storage;
    }

    /**
     * Sends a delete for orderId with a caller-supplied listener: no cancelAll and no busy
     * tracking, and results go straight to that listener.
     */
    public void fetchOrder(String orderId, RetrofitCallback listener) {
        executor.enqueue(getApi().deleteOrder(orderId), listener);
    }

    private MiscApi getApi() {
        return apiClient.getUserInfo();
    }

    /**
     * selectedOrderId picks the order to load; validOnly is only logged in this method. A tracker,
     * when given, is keyed by the callback.
     */
    public void fetchValidOrders(String selectedOrderId, final ValidOrdersCallback callback, boolean validOnly, BusyTracker tracker) {
        // Cancels any earlier request on this presenter before starting a new one.
        executor.cancelAll();

        logger.debug("ValidOnly={}", validOnly);
        ServiceCallback listener = new ServiceCallback<OrderInfo>(storage, callback.getRequestHandle()) {

            // Set once handleNotFound accepts an error, so that afterError then skips onError.
            public Boolean handled = false;

            @Override
            public boolean handleNotFound(NetworkException myError) {
                // A 404 (no order with the handle) is reported through onStarted, not onError.
                callback.onStarted();
                handled = true;

                return true;
            }

            @Override
            public void afterError(NetworkException response) {
                // The base error handling runs first, then onError unless the 404 path already
                // answered.
                super.afterError(response);

                if (!handled) {
                    callback.onError();
                }
            }

            @Override
            public void onResult(OrderInfo currentOrder) {
                callback.onOrderLoaded(currentOrder);
            }
        };

        if (tracker != null) {
            tracker.increase(callback);
            listener.attach(tracker, callback);
        }

        executor.enqueue(getApi().getOrder(selectedOrderId), listener);

    }

    /**
     * validOnly is sent as the getOrders parameter; a tracker, when given, is keyed by the
     * callback.
     */
    public void fetchOrders(final OrdersCallback callback, boolean validOnly, BusyTracker tracker) {
        executor.cancelAll();

        logger.debug("ValidOnly={}", validOnly);
        ServiceCallback listener = new ServiceCallback<List<OrderInfo>>(storage, callback.getRequestHandle()) {

            @Override
            public void afterError(NetworkException response) {
                super.afterError(response);
                callback.onError();
            }

            @Override
            public void onResult(List<OrderInfo> orders) {
                deliverOrders(orders, callback);
            }
        };
        
        if (tracker != null) {
            tracker.increase(callback);
            listener.attach(tracker, callback);
        }


        executor.enqueue(getApi().getOrders(validOnly), listener);
    }

    public void fetchLatestOrder(final LatestOrderCallback callback) {
        executor.cancelAll();
        // Uses no error handler and no busy tracking, and always requests orders with true.
        ServiceCallback listener = new ServiceCallback<List<OrderInfo>>(storage, null) {

            @Override
            public void cancel() {
                // Base cancel runs before the caller is told.
                super.cancel();

                callback.onCancel();
            }

            @Override
            public void afterError(NetworkException response) {
                super.afterError(response);
                callback.onError();
            }

            @Override
            public void onResult(List<OrderInfo> orders) {
                // A null response body reaches the caller as an empty list.
                callback.onSuccess(NullSafe.nullToEmptyList(orders));
            }
        };

        executor.enqueue(getApi().getOrders(true), listener);
    }

    /**
     * Logs the count and, at trace level, the first order, then passes a non-null list on; for
     * example null or an empty list logs "Received no orders." and delivers an empty list.
     */
    private void deliverOrders(List<OrderInfo> orders, OrdersCallback callback) {
        if (orders != null && !orders.isEmpty()) {
            logger.debug("Received {} orders.", orders.size());
            logger.trace("The latest valid order: {}", orders.get(0));
        } else {
            logger.debug("Received no orders.");
        }
        callback.onSuccess(NullSafe.nullToEmptyList(orders));
    }
}
