/*
 * Creates, deletes and lists a user's favourite orders through the user-info API and reports each
 * outcome to a caller-supplied callback. Each public request builds a ServiceCallback, attaches it
 * to the busy tracker and raises the tracker's count for this presenter before enqueueing the call
 * on a presenter-owned CallManager. Creating a favourite converts the order source's products,
 * their child products and meal extension into request rows. Loading maps response DTOs into
 * domain models, dropping previous orders unless asked and logging DTOs that fail to convert.
 */
package fi.valrano.app.image;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.delivery.ChildProduct;
import fi.valrano.app.delivery.CreateFavouriteOrderRequest;
import fi.valrano.app.delivery.MealExtension2;
import fi.valrano.app.delivery.OrderRow;
import fi.valrano.app.domain.model.NameId;
import fi.valrano.app.domain.model.order.FavouriteOrder;
import fi.valrano.app.domain.model.order.product.MealExtension;
import fi.valrano.app.domain.model.order.product.OrderChildProduct;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.model.FavouriteOrder2;
import fi.valrano.app.model.FavouriteOrder2.FavouriteOrderType;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.orderdisplay.OrderSource;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.Assert;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FavouriteOrderPresenter {

    /**
     * Supplies the ErrorHandler that fetchFavourite and fetchFavourites pass to their
     * ServiceCallback.
     */
    public interface RequestOwner {
        ErrorHandler getRequestHandle();
    }

    /**
     * Outcome of createFavourite; onError fires both when the order source yields no rows and when
     * the post fails.
     */
    public interface CreateFavouriteCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Outcome of fetchFavourite, with the favourite id passed back; a 404 also counts as success.
     */
    public interface FavouriteCallback extends RequestOwner {
        void onSuccess(String name);

        void onFailure(String name);
    }

    /**
     * Outcome of fetchFavourites; onLoaded receives the converted models, which may be an empty
     * list.
     */
    public interface FavouritesCallback extends RequestOwner {
        void onLoaded(List<FavouriteOrder> favourites);

        void onError();
    }

    private final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    private final UserInformationCache apiClient;
    private final SessionContext storage;

    /**
     * One CallManager per presenter; every request made here is enqueued on it.
     */
    private final CallManager executor = new CallManager();

    /**
     * Busy tracker that each request attaches its listener to and raises the count of, keyed by
     * this presenter, before enqueueing.
     */
    private final BusyTracker session;

    /**
     * Analytics sink; in this class only a successful createFavourite reports to it.
     */
    private final AnalyticsEventSink cart;

    public FavouriteOrderPresenter(UserInformationCache apiClient, SessionContext storage, BusyTracker session, AnalyticsEventSink cart) {
        this.apiClient = apiClient;
        this.storage = storage;
        this.session = session;
        this.cart = cart;
    }

    /**
     * Builds the request from the source's products and posts it. When no rows result, onError
     * fires synchronously, the tracker is untouched and nothing is sent.
     */
    public void createFavourite(String name, OrderSource source, final CreateFavouriteCallback callback) {
        MiscApi api = apiClient.getUserInfo();

        final CreateFavouriteOrderRequest request = buildFavourite(name, source);
        // A null request means the source produced no order rows.
        if (request == null) {
            callback.onError();
            logger.error("Creating favourite order not possible for some reason.");
            return;
        }

        logger.trace("request: {}", request);

        RetrofitCallback listener = new ServiceCallback<Void>(storage) {

            @Override
            public void logWarning(int statusCode, NetworkException response) {
                logger.error("Failed to create favourite with name '{}'", request.name);
                callback.onError();
            }

            @Override
            public void onResult(Void value) {
                logger.info("Created favourite with name '{}'", request.name);
                callback.onSuccess();

                // Analytics is reported only after the caller has been told of success.
                cart.onCheckoutStarted();
            }
        };

        // Attaching and raising the count are both done before enqueue, so the tracker is
        // registered for this presenter before the call starts.
        listener.attach(session, this);
        session.increase(this);

        executor.enqueue(api.postFavourite(request), listener);
    }

    /**
     * Sends a delete request for the favourite with the given numeric id and reports the id back
     * through the callback; an id that does not parse as a long fails at once without a network
     * call.
     */
    public void fetchFavourite(final String favouriteId, final FavouriteCallback callback) {
        RetrofitCallback listener = new ServiceCallback<Void>(storage, callback.getRequestHandle()) {

            // A 404 (the favourite is already gone) is reported as success for this id, and true
            // is returned.
            @Override
            public boolean handleNotFound(NetworkException myError) {
                callback.onSuccess(favouriteId);
                return true;
            }

            @Override
            public void afterError(NetworkException response) {
                // Any status other than 404 reports failure; 404 is left to handleNotFound, which
                // reports success.
                final int statusCode = response.getStatusCode();
                if (statusCode != 404) {
                    callback.onFailure(favouriteId);
                }
            }

            @Override
            public void onResult(Void value) {
                callback.onSuccess(favouriteId);
            }
        };

        try {
            // For example "42" parses to 42, while "abc" or null throws NumberFormatException.
            long id = Long.parseLong(favouriteId);

            // Tracker registration happens only after the id parses, so a malformed id leaves the
            // tracker count unchanged.
            listener.attach(session, this);
            session.increase(this);

            executor.enqueue(apiClient.getUserInfo().deleteFavourite(id), listener);
        } catch (NumberFormatException e) {
            // A malformed id is reported to the callback as a failure for that same id string.
            Assert.failFormatted("Invalid favourite order id %s: %s", favouriteId, e);
            callback.onFailure(favouriteId);
        }
    }

    /**
     * Loads all favourites and hands the converted list to the callback; includePrevious decides
     * whether previous-order entries are kept.
     */
    public void fetchFavourites(final boolean includePrevious, final FavouritesCallback callback) {
        RetrofitCallback listener = new ServiceCallback<List<FavouriteOrder2>>(storage, callback.getRequestHandle()) {

            @Override
            public void afterError(NetworkException myError) {
                // Any error is reported as onError without status detail.
                callback.onError();
            }

            @Override
            public void onResult(List<FavouriteOrder2> favourites) {
                handleFavourites(favourites, callback, includePrevious);
            }
        };

        listener.attach(session, this);
        session.increase(this);

        executor.enqueue(apiClient.getUserInfo().getFavourites(), listener);
    }

    /**
     * Returns null rather than an empty request when the source yields no rows, and
     * createFavourite treats that null as an error.
     */
    private CreateFavouriteOrderRequest buildFavourite(String name, OrderSource source) {

        CreateFavouriteOrderRequest request = new CreateFavouriteOrderRequest();
        request.name = name;

        request.orderRows = buildOrderRows(source);
        if (request.orderRows.isEmpty()) {
            return null;
        }

        return request;
    }

    /**
     * Maps each order product to one OrderRow in source order, converting its child products and
     * optional meal extension through buildChildRows.
     */
    private List<OrderRow> buildOrderRows(OrderSource source) {
        List<OrderRow> orders = new ArrayList<OrderRow>();

        for (OrderProduct orderProduct : source.getOrders()) {
            List<ChildProduct> composites = buildChildRows(orderProduct.getItems());

            MealExtension rowMealExtension = orderProduct.getMealExtension();
            // Stays null when the product has no meal extension, so the row is sent with a null
            // extension.
            MealExtension2 mealExtension = null;
            if (rowMealExtension != null) {
                mealExtension = new MealExtension2(rowMealExtension.getProductId().getRawIntraId(),
                                                   buildChildRows(rowMealExtension.getItems()));
            }

            // Ids come from getRawIntraId, the category is a fixed constant, and the remaining
            // fixed slots are two nulls, false and a trailing null; specifiers and removed parts
            // go through NameId.copyToList.
            OrderRow order = new OrderRow(orderProduct.getVersion(),
                                          orderProduct.getProductId().getRawIntraId(),
                                          "FAVOURITE_ORDER_CATEGORY_ID",
                                          null,
                                          null,
                                          false,
                                          NameId.copyToList(orderProduct.getProductSpecifiers()),
                                          NameId.copyToList(orderProduct.getRemovedParts()),
                                          composites,
                                          mealExtension,
                                          null);

            orders.add(order);
        }

        return orders;
    }

    /**
     * Converts each child to a ChildProduct, keeping its group number and passing specifiers and
     * removed parts through NameId.copyToList; the last flag is true exactly when the child has an
     * upgrade. An empty input yields an empty list.
     */
    private List<ChildProduct> buildChildRows(List<OrderChildProduct> rowChildren) {
        List<ChildProduct> children = new ArrayList<ChildProduct>();

        for (OrderChildProduct child : rowChildren) {
            ChildProduct composite = new ChildProduct(child.getProductId().getRawIntraId(),
                                                      child.getGroupNumber(),
                                                      NameId.copyToList(child.getProductSpecifiers()),
                                                      NameId.copyToList(child.getRemovedParts()),
                                                      child.getUpgrade() != null);
            children.add(composite);
        }

        return children;
    }

    /**
     * Filters and converts DTOs in response order, then calls onLoaded once, even when the
     * resulting list is empty.
     */
    private void handleFavourites(List<FavouriteOrder2> favourites,
                                  FavouritesCallback callback,
                                  boolean includePrevious) {
        List<FavouriteOrder> models = new ArrayList<FavouriteOrder>();

        for (FavouriteOrder2 dto : favourites) {
            // With includePrevious false, DTO types [PREVIOUS_ORDER, another type] keep only the
            // second; with it true both are kept.
            if (includePrevious || dto.type != FavouriteOrderType.PREVIOUS_ORDER) {
                FavouriteOrder model = FavouriteOrder.fromDto(dto);
                // A null from fromDto marks a DTO that cannot be converted; it is logged and
                // skipped rather than failing the whole load.
                if (model != null) {
                    models.add(model);
                } else {
                    logger.error("Invalid favourite order DTO at index {} with id {}",
                                 favourites.indexOf(dto),
                                 dto.id);
                }
            }
        }

        callback.onLoaded(models);
    }
}
