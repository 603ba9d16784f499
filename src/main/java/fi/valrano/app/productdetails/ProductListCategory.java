/*
 * Drives a product category list: it loads the category's products for the current restaurant,
 * drops the ones that cannot be chosen, and sets the rest as ProductListItemViewModel rows on a
 * BannerViewModel. refreshState holds one bit per ProductListTrigger, set by the restaurant
 * callback registered in onStart and by checkSession. Its completion listener,
 * onPrerequisitesReady, takes the default restaurant, loads products, subscribes to restaurant
 * events and may ask the user to pick a restaurant. Later restaurant changes arrive as
 * RestaurantHolder events or as results from the selection screen. Tapping an item opens details
 * or a sub-category list.
 */
package fi.valrano.app.productdetails;

import androidx.databinding.ObservableField;

import fi.valrano.app.R;
import fi.valrano.app.parcel.BannerViewModel;
import fi.valrano.app.parcel.ProductListItemViewModel;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.domain.model.order.product.OrderProduct.ProductType;
import fi.valrano.app.order.OrderBuilder;
import fi.valrano.app.util2.CompletionTracker;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.SharedPrefs;
import fi.valrano.app.util2.ValueCallback;
import fi.valrano.app.util2.WeakEventSubscriber;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.catalog.ProductDetailsModel;
import fi.valrano.app.catalog.ProductListItem;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.restaurant.RestaurantHolder;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.restaurantlist2.RestaurantIdHolder;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.purchase.StartPurchaseArguments;
import fi.valrano.app.purchase.products.model.ProductContext;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductRef;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.DialogInfo.ButtonType;
import fi.valrano.app.ui.navigation.DialogInfo.DialogResultListener;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Navigator.NavigationListener;
import fi.valrano.app.ui.navigation.ProductDetailsViewRequest;
import fi.valrano.app.ui.navigation.ProductListCategoryViewArguments;
import fi.valrano.app.ui.navigation.ProductListCategoryViewRequest;
import fi.valrano.app.ui.navigation.ProductViewArguments;
import fi.valrano.app.ui.navigation.ViewRequest;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantConstraints;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListCategory extends BaseController<ProductListCategoryViewRequest> implements DialogResultListener, NavigationListener
{
    /**
     * onDialogResult compares against this tag to recognise the restaurant query dialog.
     */
    public static final String SELECT_RESTAURANT_DIALOG_ID = "select_restaurant_query_dialog_id";

    /**
     * Preference key recording that the restaurant query dialog has already been shown.
     */
    private static final String SELECT_RESTAURANT_SHOWN_PREFERENCE = "restaurant_selection_query_shown";

    public enum ProductListTrigger
    {
        RESTAURANT, SESSION;
    }

    public final ProductRepository repository;
    public final Navigator navigator;
    public final RestaurantRepository categoryRepository;
    public final DefaultRestaurantManager restaurantSource;
    public final SessionContext sessionContext;

    /**
     * Unlike ProductDetails, the completion listener is set once in the constructor.
     */
    public final CompletionTracker refreshState = new CompletionTracker(ProductListTrigger.values());

    /**
     * The single view model instance that getViewModel returns.
     */
    public final BannerViewModel viewModel = new BannerViewModel();

    public ProductLoader loader;

    public Restaurant restaurant;

    public CategoryEventHandler eventSubscriber;

    /**
     * Set after construction by ProductListInjector. showRestaurantQueryDialog reads it without a
     * null check, so it must be bound before the prerequisites complete.
     */
    public SharedPrefs preferences;

    public ProductListCategory(ProductRepository repository, ScreenProvider screenProvider,
                               RestaurantRepository categoryRepository, DefaultRestaurantManager restaurantSource,
                               SessionContext sessionContext)
    {
        this.repository = repository;
        this.navigator = screenProvider.getRoute();
        this.categoryRepository = categoryRepository;
        this.restaurantSource = restaurantSource;
        this.sessionContext = sessionContext;

        refreshState.setCompletionListener(this::onPrerequisitesReady);
    }

    /**
     * Static hook that CategoryEventHandler uses to pass in an event's restaurant, which reloads
     * the products.
     */
    public static void applyRestaurant(ProductListCategory component, Restaurant restaurant)
    {
        component.setRestaurant(restaurant);
    }

    private String getRestaurantName()
    {
        return restaurant == null ? "<none>" : restaurant.getName();
    }

    public void onProductSelected(ProductListItemViewModel item)
    {
        ProductId productId = item.getProductId();
        // The purchase context uses the root category id rather than the current category id.
        String categoryId = getTransition().getRootCategoryId();

        ProductRef productRef = new ProductRef(productId, ProductContext.of(categoryId));
        String text = item.getName();
        LOG.debug("Starting purchase for {} / {}", productId, text);

        OrderProduct order = OrderProduct.create(productRef, text, categoryId, ProductType.CATEGORY_PRODUCT);

        OrderBuilder builder = new OrderBuilder(getTransition().getProductOrigin()).appendProduct(order);

        StartPurchaseArguments args = new StartPurchaseArguments(builder.build());

        // A restaurant is selected before continuing to the purchase
        var sel = SelectRestaurantFromListView.forPurchaseWithConstraints(args, SelectRestaurantConstraints.createDefault());

        navigator.navigate(sel);
    }

    /**
     * Only the model's name is used; the label argument is ignored.
     */
    public static void bindName(ObservableField name, String label, ProductDetailsModel model)
    {
        name.set(model.getName());
    }

    /**
     * isReady is not read; every selection callback marks the RESTAURANT trigger.
     */
    private void onRestaurantSet(boolean isReady)
    {
        refreshState.setBit(ProductListTrigger.RESTAURANT);
    }

    /**
     * Items that need no availability check are always kept. Items that need one are kept only if
     * a restaurant is set and their id is not unavailable. For example, with no restaurant and a
     * check required the result is false; with a restaurant set, a check required and the id in
     * unAvailable it is false; with no check required it is true.
     */
    public final boolean isSelectable(Set<ProductId> unAvailable, ProductListItem item)
    {
        boolean haveRestaurant = this.restaurant != null;
        //noinspection SimplifiableIfStatement
        if (haveRestaurant || !item.getAvailabilityRequired())
        {
            return item.getAvailabilityRequired() ? !unAvailable.contains(item.getProductId()) : true;
        }
        return false;
    }

    public final void notifyProducts(ValueCallback<List<ProductListItem>> callback, String unused,
                                     List<ProductListItem> list)
    {
        LOG.trace("Category: {}, restaurant: {}", getCategoryLabel(), getRestaurantName());
        // Logs the category and restaurant, then forwards only the list; the repository's string
        // is dropped.
        callback.invoke(list);
    }

    public final void fetchProducts(ValueCallback<List<ProductListItem>> callback)
    {
        repository.getProducts(
                getTransition().getCategoryId(),
                restaurant,
                (string, list) -> notifyProducts(callback, string, (List<ProductListItem>) list)
        );
    }

    /**
     * Replaces the restaurant and reloads immediately, without waiting for the tracker.
     */
    public final void setRestaurant(Restaurant r)
    {
        this.restaurant = r;
        loadProducts();
    }

    public void setPreferences(SharedPrefs ip)
    {
        this.preferences = ip;
    }

    public final void onPrerequisitesReady()
    {
        LOG.trace("Pre-required information ready for {}", getTransition());
        // Re-reads the default restaurant here, so any restaurant stored before the prerequisites
        // completed is replaced.
        restaurant = restaurantSource.getDefaultRestaurant();
        loadProducts();

        // A previous subscriber is unregistered first, so repeated completions do not leave two
        // handlers reacting to each event.
        if (eventSubscriber != null)
            getEventBus().unregister(eventSubscriber);
        eventSubscriber = new CategoryEventHandler(getEventBus(), this);
        getEventBus().register(eventSubscriber);

        showRestaurantQueryDialog();
    }

    public final void populateProducts(Set<ProductId> unAvailable, List<ProductListItem> items)
    {
        // Capacity covers all items, even though rows that cannot be selected are skipped.
        List<ProductListItemViewModel> te = new ArrayList<>(items.size());

        // The two button texts are read once and shared by every row; the first is a format that
        // receives the price.
        String price = getText(R.string.products_detail_view_order_button);
        String withoutPrice = getText(R.string.products_detail_view_order_button_withoutPrice);

        for (ProductListItem item : items)
        {
            if (!isSelectable(unAvailable, item))
                continue;

            te.add(buildItem(unAvailable, price, withoutPrice, item));
        }

        // The filtered rows replace the previous list in a single set.
        getViewModel().getSubtitles().set(te);
    }

    public final void updateTitle()
    {
        // The title is null while no restaurant is chosen.
        String newTitle = restaurant == null ? null : restaurant.getName();
        getViewModel().getItems().set(newTitle);
    }

    @Override
    public void onStop()
    {
        // Unregistering events and cancelling the loader keeps late events and results from
        // reaching a stopped screen; reset clears the trigger bits, so they must be set again
        // after a restart.
        if (eventSubscriber != null)
        {
            getEventBus().unregister(eventSubscriber);
            eventSubscriber = null;
        }
        if (loader != null)
        {
            loader.cancel();
            loader = null;
        }
        refreshState.reset();
        super.onStop();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Registered on each start and marks the RESTAURANT trigger that onStop cleared.
        restaurantSource.onSelected(this::onRestaurantSet);
    }

    @Override
    public void onNavigated(Object screenName)
    {
        // Navigation events are cast to ScreenName, so any other type throws a ClassCastException
        // here.
        onSelectionResult((ScreenName) screenName);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Removes the listener that onResume added.
        navigator.removeListener(this);

        unobserveSession();
        // The SESSION bit is cleared once session observation stops.
        refreshState.clearBit(ProductListTrigger.SESSION);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        navigator.addListener(this);

        observeSession();
    }

    public void onSelectionResult(ScreenName screen)
    {
        // Only returns from the restaurant selection screen are handled; takePopResult supplies
        // the chosen id, if there is one.
        if (screen == SelectRestaurantFromListView.screen)
        {
            RestaurantIdHolder holder = navigator.takePopResult(RestaurantIdHolder.class);
            if (holder != null)
            {
                int id = holder.getRestaurantId();
                // An unchanged id is ignored. For example, with current id 7, a result of 7 does
                // nothing and a result of 9 triggers a lookup.
                if (restaurant == null || restaurant.getRestaurantId() != id)
                {
                    // An unknown id leaves restaurant null; the default is then left as it was and
                    // the id is only logged.
                    restaurant = categoryRepository.findRestaurant(id);

                    if (restaurant != null)
                    {
                        restaurantSource.setDefaultRestaurant(restaurant);
                    } else
                    {
                        LOG.warn(
                                "Category: {}, invalid restaurant with id {} was received from Restaurant Selection",
                                getCategoryLabel(), id);
                    }
                }
            }
        }
    }

    /**
     * a result of the restaurant selection query dialog
     *
     * <p>
     * show restaurant selection if the user wants to
     *
     * @param tag      the dialog tag
     * @param which    the button clicked
     * @return true to indicate the event was handled
     */
    @Override
    public boolean onDialogResult(String tag, ButtonType which, Object event)
    {
        // Other tags return false. This dialog's tag returns true whichever button was pressed,
        // and only POSITIVE opens restaurant selection.
        if (tag.equals(SELECT_RESTAURANT_DIALOG_ID))
        {
            if (which == ButtonType.POSITIVE)
            {
                openRestaurantSelection();
            }
            return true;
        } else
            return false;
    }

    @Override
    public void checkSession()
    {
        super.checkSession();

        refreshState.setBit(ProductListTrigger.SESSION);
    }

    @Override
    public ProductListCategoryViewRequest createTransition(BundleReader reader)
    {
        return new ProductListCategoryViewRequest(reader);
    }

    public BannerViewModel getViewModel()
    {
        return viewModel;
    }

    public void openRestaurantSelection()
    {
        // Plain restaurant selection with default constraints, not tied to a purchase as in
        // onProductSelected.
        navigator.navigate(SelectRestaurantFromListView.forConstraints(SelectRestaurantConstraints.createDefault()));
    }

    public void openProduct(ProductListItemViewModel item)
    {
        ViewRequest nextView;
        // Orderable items open the details screen; all other items are treated as sub-categories
        // and open another list that keeps the root category and origin.
        if (item.isOrderable())
        {
            ProductViewArguments arguments = new ProductViewArguments(
                    getTransition().getRootCategoryId(),
                    getTransition().getCategoryId(),
                    item.getProductId(),
                    getTransition().getProductOrigin()
            );

            nextView = new ProductDetailsViewRequest(arguments);
        } else
        {
            nextView = new ProductListCategoryViewRequest(new ProductListCategoryViewArguments(
                    getTransition().getRootCategoryId(),
                    item,
                    getTransition().getProductOrigin()
            ));
        }
        navigator.navigate(nextView);
    }

    public final ProductListItemViewModel buildItem(Set<ProductId> unAvailable, String order, String unOrderable, ProductListItem item)
    {
        String label;
        boolean isUnavailable;
        if (item.isOrderable())
        {
            MonetaryAmount price = item.getRegularAmount();
            // An orderable item with a price gets the order format filled with the formatted
            // price, and one without a price gets the no-price text. Non-orderable rows get no
            // label and are never marked unavailable.
            label = price == null ? unOrderable : String.format(order, price.format());
            isUnavailable = unAvailable.contains(item.getProductId());
        } else
        {
            label = null;
            isUnavailable = false;
        }
        return new ProductListItemViewModel(item, label, isUnavailable);
    }

    public final String getCategoryLabel()
    {
        // Falls back to the id in angle brackets for logs; for example, id 12 becomes "<12>".
        return NullSafe.firstNonNull(getTransition().getCategoryName(), "<" + getTransition().getCategoryId() + ">");
    }

    public final void loadProducts()
    {
        LOG.trace("Get products from repository for category {} with prices for {}", getCategoryLabel(),
                getRestaurantName());

        String id = getTransition().getCategoryId();

        // Cancels any load still running, so only the newest restaurant's rows reach
        // populateProducts.
        if (loader != null)
        {
            loader.cancel();
        }

        loader = new ProductLoader(
                repository,
                restaurant,
                callback -> fetchProducts(callback::invoke),
                (ids, items) -> populateProducts((Set<ProductId>) ids, (List<ProductListItem>) items)
        ).start();

        String categoryName = getTransition().getCategoryName();

        ObservableField name = getViewModel().getBanners();
        // When the request has no category name, the name is fetched through getProductDetails
        // using the category id and bound when it arrives; otherwise it is set at once.
        if (categoryName == null)
        {
            LOG.trace("Get name of the category {}", getTransition().getCategoryId());
            repository.getProductDetails(id, restaurant, (s, model) -> bindName(name, s, (ProductDetailsModel) model));
        } else
        {
            name.set(categoryName);
        }
        // The title comes synchronously from the current restaurant, not from the load result.
        updateTitle();
    }

    public final void showRestaurantQueryDialog()
    {
        boolean hasInvalidRestaurant = restaurantSource.hasInvalidDefault();
        boolean noPrefSet = !preferences.getBoolean(SELECT_RESTAURANT_SHOWN_PREFERENCE, false);

        // The dialog is shown when the default restaurant is invalid or when it has never been
        // shown before.
        boolean makeAQuery = hasInvalidRestaurant || noPrefSet;

        if (makeAQuery)
        {
            DialogInfo dialog = DialogInfo.builderWithResId(
                    SELECT_RESTAURANT_DIALOG_ID,
                    R.string.products_detail_view_restaurantSelectionQueryDialog_message
            )
                    .setTitleResId(R.string.products_detail_view_restaurantSelectionQueryDialog_title)
                    .addButtonRes(
                            ButtonType.POSITIVE,
                            R.string.products_detail_view_restaurantSelectionQueryDialog_positive,
                            true
                    )
                    .addButtonRes(
                            ButtonType.NEGATIVE,
                            R.string.products_detail_view_restaurantSelectionQueryDialog_negative,
                            true
                    )
                    .build()
                    ;

            navigator.showDialog(dialog);

            // Writing the flag after showing means later visits show the dialog only for an
            // invalid default.
            preferences.edit().putBoolean(SELECT_RESTAURANT_SHOWN_PREFERENCE, true).apply();
        }
    }

    /**
     * Forwards main-thread RestaurantHolder events to the list it wraps, through applyRestaurant.
     */
    public static class CategoryEventHandler extends WeakEventSubscriber<ProductListCategory>
    {
        public CategoryEventHandler(org.greenrobot.eventbus.EventBus bus, ProductListCategory category)
        {
            super(bus, category);
        }

        @SuppressWarnings("unused")
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RestaurantHolder holder)
        {
            ProductListCategory component = getTarget();
            // A null target means there is no list to update, so the event is dropped.
            if (component != null)
            {
                applyRestaurant(component, holder.getRestaurant());
            }
        }
    }

}
