/*
 * Drives the product details screen: it loads one product's details for the current restaurant,
 * fills a ProductDetailsViewModel with them, and from that data starts a purchase or opens the
 * extra-info page. Loading is gated by refreshState, which holds one bit per RefreshTrigger. The
 * restaurant bit is set by the DefaultRestaurantManager selection callback and the session bit by
 * checkSession, while onStart installs loadProducts as the tracker's completion listener.
 * loadProducts runs a ProductLoader that fetches the details through the repository and hands the
 * result to updateView. updateView stores the model in product, which startPurchase and
 * openExtraInfo read later.
 */
package fi.valrano.app.productdetails;

import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.domain.model.order.product.OrderProduct.ProductType;
import fi.valrano.app.domain.model.products.ProductImageData;
import fi.valrano.app.order.OrderBuilder;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CompletionTracker;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ValueCallback;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.DefaultRestaurantManager;
import fi.valrano.app.restaurant.ProductRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.purchase.StartPurchaseArguments;
import fi.valrano.app.purchase.products.configure.InfoTextItem;
import fi.valrano.app.purchase.products.model.ProductContext;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductRef;
import fi.valrano.app.catalog.ProductDetailsModel;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.ui.navigation.ProductDetailsViewRequest;
import fi.valrano.app.ui.navigation.ProductExtraInfoViewArguments;
import fi.valrano.app.ui.navigation.ProductExtraInfoViewRequest;
import fi.valrano.app.ui.navigation.ProductViewArguments;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantConstraints;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView;
import fi.valrano.app.ui.viewmodel.products.ProductDetailsViewModel;

import java.util.Set;

public class ProductDetails extends ViewModelBaseController<ProductDetailsViewModel, ProductDetailsViewRequest>
{
    public enum RefreshTrigger
    {
        RESTAURANT, SESSION;
    }

    public final Navigator navigator;
    public final ProductRepository repository;
    public final RegionProvider countrySettings;

    /**
     * Built from RefreshTrigger.values(), so each enum constant becomes a bit tracked here.
     */
    public final CompletionTracker refreshState = new CompletionTracker(RefreshTrigger.values());

    /**
     * The loader currently in flight, kept so that a newer load or onStop can cancel it before it
     * writes into the view model.
     */
    public ProductLoader request;

    public Restaurant restaurant;

    /**
     * Remembers that a restaurant selection has arrived, because onStop clears every tracker bit
     * and must put the restaurant bit back.
     */
    private boolean restaurantReceived;

    /**
     * The last model delivered to updateView, or null until a load completes; startPurchase and
     * openExtraInfo both check it.
     */
    public ProductDetailsModel product;

    public ProductDetails(ScreenProvider screenProvider, ProductRepository repository,
                          DefaultRestaurantManager selectedRestaurant, RegionProvider countrySettings)
    {
        super(ProductDetailsViewModel.class);
        this.navigator = screenProvider.getRoute();
        this.repository = repository;
        this.countrySettings = countrySettings;

        // Registered in the constructor rather than in onStart, so restaurant and
        // restaurantReceived follow the manager whatever the lifecycle state.
        selectedRestaurant.onSelected(ready -> onRestaurantChanged(selectedRestaurant, ready));
    }

    @Override
    public void onStop()
    {
        // Cancelling and dropping the loader keeps a load started before the stop from updating
        // the view afterwards.
        if (request != null)
        {
            request.cancel();
            request = null;
        }
        // After a restart, the session trigger must be set again before products reload; a
        // restaurant already received stays marked.
        refreshState.reset();
        if (restaurantReceived)
        {
            refreshState.setBit(RefreshTrigger.RESTAURANT);
        }
        super.onStop();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Installed on every start, so the tracker calls loadProducts again after a stop and
        // restart.
        refreshState.setCompletionListener(this::loadProducts);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        observeSession();
    }

    @Override
    public void checkSession()
    {
        super.checkSession();

        // Marks the SESSION trigger in the tracker whose completion listener is loadProducts.
        refreshState.setBit(RefreshTrigger.SESSION);
    }

    @Override
    public ProductDetailsViewModel createViewModel()
    {
        return new ProductDetailsViewModel();
    }

    public final void loadProducts()
    {
        LOG.trace("get products from repository with prices for {}", getRestaurantName());

        // A load still running is cancelled, so only the newest request's result reaches
        // updateView.
        if (request != null)
        {
            request.cancel();
        }

        // restaurant is passed here and is read again by loadRestaurantProducts when the loader
        // calls the fetch lambda. The result lambda casts the untyped set and model back before
        // calling updateView.
        request = new ProductLoader(
                repository,
                restaurant,
                callback -> loadRestaurantProducts(callback::invoke),
                (ids, model) -> updateView((Set<ProductId>) ids, (ProductDetailsModel) model)
        ).start();
    }

    public final String getRestaurantName()
    {
        return restaurant == null ? "<none>" : restaurant.getName();
    }

    public final void loadRestaurantProducts(ValueCallback<ProductDetailsModel> callback)
    {
        ProductDetailsViewRequest t = getTransition();
        // Looks the product up by the raw intra id of the id in the view request; notifyResult
        // drops the string id the repository passes back.
        repository.getProductDetails(t.getProductId().getRawIntraId(), restaurant, (id, details) -> notifyResult(callback, id, (ProductDetailsModel) details));
    }

    /**
     * Adapts the repository's two-argument callback to a single-value callback by discarding the
     * string.
     */
    public static void notifyResult(ValueCallback<ProductDetailsModel> callback, String unused, ProductDetailsModel model)
    {
        callback.invoke(model);
    }

    public final void onRestaurantChanged(DefaultRestaurantManager source, boolean ready)
    {
        // ready is not read; the manager's current default restaurant, which may be null, becomes
        // the restaurant for the next load, and the RESTAURANT bit is marked.
        restaurant = source.getDefaultRestaurant();
        restaurantReceived = true;
        refreshState.setBit(RefreshTrigger.RESTAURANT);
    }

    @Override
    public ProductDetailsViewRequest createTransition(BundleReader reader)
    {
        return new ProductDetailsViewRequest(reader);
    }

    public void startPurchase()
    {
        // A purchase needs a loaded model; without one the assertion fails and the method returns
        // without navigating.
        if (product == null)
        {
            Assert.fail("Product model is null.");
            return;
        }

        ProductId productId = getTransition().getProductId();
        // Casts to ProductViewArguments, the type ProductListCategory.openProduct builds for this
        // request, to get the category id.
        String categoryId = ((ProductViewArguments) getTransition().getArguments()).getCategoryId();

        ProductRef productRef = new ProductRef(productId, ProductContext.of(categoryId));
        // The order line takes the name currently shown in the view model, which updateView set.
        String text = getViewModel().getProductName().get();
        LOG.debug("Starting purchase for {} / {}", productId, text);

        // The order holds a single category product and travels inside StartPurchaseArguments
        // through the restaurant selection screen.
        OrderProduct order = OrderProduct.create(productRef, text, categoryId, ProductType.CATEGORY_PRODUCT);

        OrderBuilder builder = new OrderBuilder(getTransition().getProductOrigin()).appendProduct(order);

        StartPurchaseArguments args = new StartPurchaseArguments(builder.build());

        // A restaurant is selected before continuing to the purchase
        var sel = SelectRestaurantFromListView.forPurchaseWithConstraints(args, SelectRestaurantConstraints.createDefault());

        navigator.navigate(sel);
    }

    public final void updateView(Set<ProductId> unavailable, ProductDetailsModel model)
    {
        LOG.trace("Updating view model with {}", model);

        product = model;
        ProductDetailsViewModel vm = getViewModel();
        vm.getProductName().set(model.getName());
        vm.getProductDescription().set(model.getDescription());
        vm.getProductId().set(model.getProductId());
        vm.getProductImageProvider().set(ProductImageData.fromProvider(model.toLabeled()));

        // A missing regular amount shows as an empty price instead of failing on format.
        String price = model.getRegularAmount() != null ? model.getRegularAmount().format() : "";
        vm.getProductPrice().set(price);

        // Extra info is offered when the model reports an info API or has a separate info-API
        // product id, the same fields openExtraInfo uses.
        vm.isExtraInfoAvailable().set(model.getHasInfoApi() || model.getProductIdForInfoApi() != null);

        // Unavailability only makes sense relative to a restaurant, so a non-empty set with no
        // restaurant trips the check; the view is updated anyway.
        Assert.checkMessage(restaurant != null || unavailable.size() == 0, "Restaurant must be set if there is unavailabilities");
        vm.getRestaurantName().set(restaurant != null ? restaurant.getName() : null);
        // The unavailable flag depends only on this product's own id: with the set {A, B}, product
        // B shows it and product C does not.
        vm.getShowUnAvailable().set(unavailable.contains(model.getProductId()));

        // Clearing first keeps repeated loads from appending the same info rows twice.
        vm.getInfoTexts().clear();
        for (String item : model.getInfoTexts())
        {
            vm.getInfoTexts().add(new InfoTextItem(item));
        }
    }

    public void openExtraInfo()
    {
        // Without a loaded model there is no id to open, so the debug crash helper is called and
        // the method returns.
        if (product == null)
        {
            Assert.crashOnDebug();
            return;
        }

        // Prefer the dedicated info API id when the product has one
        ProductId id = NullSafe.firstNonNull(product.getProductIdForInfoApi(), product.getProductId());

        String country = countrySettings.getSelectedRegion().getCountryCodeAlpha2();

        LOG.debug("Displaying extra information for {} in country {}", id, country);

        // The third argument tells whether the dedicated info id was used; ProductExtraInfo reads
        // it through getShowNutrition to add the calculator section.
        ProductExtraInfoViewArguments args = new ProductExtraInfoViewArguments(id, country, product.getProductIdForInfoApi() != null);
        navigator.navigate(new ProductExtraInfoViewRequest(args));
    }

}
