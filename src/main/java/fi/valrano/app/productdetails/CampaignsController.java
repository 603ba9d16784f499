/*
 * Drives a campaigns screen: it loads campaign data, turns it into an ordered list of item view
 * models, then loads prices to fill the purchase button titles. On resume it caches the two order
 * button texts and starts session observation. checkSession requests campaigns for the
 * productSource country code, with an image size equal to the shorter screen edge.
 * populateCampaigns builds the banner, secondary, regular and bonus rows, diffs them into the view
 * model and calls fetchPrices, whose callbacks either apply prices or fall back to the no-price
 * label. Tapping an item opens product details or a category list, and ordering an item starts
 * restaurant selection with a one-product order.
 */
package fi.valrano.app.productdetails;

import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.domain.model.products.CampaignItemExtraModel;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.order.OrderBuilder;
import fi.valrano.app.parcel.BannerType;
import fi.valrano.app.parcel.TypedItem;
import fi.valrano.app.product.Product;
import fi.valrano.app.product.ProductCampaign;
import fi.valrano.app.product.ProductVariant;
import fi.valrano.app.purchase.ProductOrigin;
import fi.valrano.app.purchase.StartPurchaseArguments;
import fi.valrano.app.purchase.products.model.ProductContext;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductRef;
import fi.valrano.app.ui.navigation.CampaignViewDestination;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.ProductDetailsViewRequest;
import fi.valrano.app.ui.navigation.ProductListCategoryViewArguments;
import fi.valrano.app.ui.navigation.ProductListCategoryViewRequest;
import fi.valrano.app.ui.navigation.ProductViewArguments;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantConstraints;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView;
import fi.valrano.app.ui.viewmodel.products.CampaignBannerViewModel;
import fi.valrano.app.ui.viewmodel.products.CampaignItemViewModel;
import fi.valrano.app.ui.viewmodel.products.CampaignSubTitleViewModel;
import fi.valrano.app.ui.viewmodel.products.CampaignsViewModel;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.ListDiffUtils;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class CampaignsController extends ViewModelBaseController<CampaignsViewModel, CampaignViewDestination> {

    // Tools
    public final Navigator navigator36;

    // Requests
    public final CallManager priceLoader = new CallManager();

    // Sources
    public final MainApi priceRepository;
    /**
     * Queried by fetchPrices with the restaurantSource country code and the collected product ids.
     */
    public final ProductImageSource priceService;
    /**
     * Supplies the country code for price requests, separate from productSource, which drives the
     * campaign request.
     */
    public final RegionProvider restaurantSource;
    /**
     * The constructor does not set this field, and CampaignSourceInjector assigns it. It must be
     * set before checkSession runs, because that method reads its country code.
     */
    public RegionProvider productSource;

    /**
     * Loaded in onResume and used as a String.format pattern whose only argument is the formatted
     * price.
     */
    public String orderButtonText;
    /**
     * Button title used when no price is known: for newly built items, after a failed or empty
     * price fetch, and for items whose price value is null.
     */
    public String orderButtonTextNoPrice;

    public CampaignsController(ScreenProvider screenProvider,
                               MainApi priceRepository,
                               ProductImageSource priceService,
                               RegionProvider restaurantSource) {
        super(CampaignsViewModel.class);
        // The Navigator is read from the ScreenProvider once, at construction, and reused for all
        // later navigation.
        navigator36 = screenProvider.getRoute();
        this.priceRepository = priceRepository;
        this.priceService = priceService;
        this.restaurantSource = restaurantSource;
    }

// ==================================================================================================
    // Transitions
    // ==================================================================================================

    @Override
    public CampaignViewDestination createTransition(BundleReader args) {
        // Wraps the navigation arguments; populateCampaigns later casts getTransition() back to
        // this type to read the campaign name.
        return new CampaignViewDestination(args);
    }

// ==================================================================================================
    // Public API
    // ==================================================================================================

    public void openProduct(CampaignItemViewModel item) {
        // Orderable items open product details, with the category id passed for both category
        // arguments. Other items open a category product list built from the raw id and the item
        // title.
        if (item.isOrderable()) {
            navigator36.navigate(new ProductDetailsViewRequest(
                    new ProductViewArguments(item.getExtra().getCategoryId(),
                                             item.getExtra().getCategoryId(),
                                             item.getExtra().getProductId(),
                                             ProductOrigin.CAMPAIGNS)
            ));
        } else {
            navigator36.navigate(new ProductListCategoryViewRequest(
                    new ProductListCategoryViewArguments(item.getExtra().getCategoryId(),
                                                         item.getExtra().getProductId().getRawIntraId(),
                                                         item.getTitle(),
                                                         ProductOrigin.CAMPAIGNS)
            ));
        }
    }

    /**
     * Builds a one-product order tagged with the CAMPAIGNS origin, using the item's product id
     * within the context of its category. It then navigates to restaurant selection with default
     * constraints to start the purchase.
     */
    public void orderProduct(CampaignItemViewModel item) {
        ProductId id = item.getExtra().getProductId();
        String categoryId = item.getExtra().getCategoryId();

        OrderProduct orderProduct = OrderProduct.create(
                new ProductRef(id, ProductContext.of(categoryId)),
                item.getTitle(),
                categoryId,
                OrderProduct.ProductType.CATEGORY_PRODUCT
        );

        OrderBuilder orderBuilder = new OrderBuilder(ProductOrigin.CAMPAIGNS)
                .appendProduct(orderProduct);

        navigator36.navigate(
                SelectRestaurantFromListView.forPurchaseWithConstraints(
                        new StartPurchaseArguments(orderBuilder.build()), SelectRestaurantConstraints.createDefault()
                )
        );
    }

// ==================================================================================================
    // Helpers
    // ==================================================================================================

    /**
     * Provide an iterator iterating over the campaign product items in a collection of campaign items.
     *
     * @param items the collection to iterate over
     * @return the {@code Iterable}
     */
    @NonNull
    public static Iterable<CampaignItemViewModel> iterateItems(Collection<TypedItem> items) {
        // The returned object is its own iterator, so it supports a single pass; call iterateItems
        // again for another loop.
        return new CampaignItemIterator(items);
    }

    @NonNull
    public final ErrorHandler createRefreshCallback() {
        // Adapts onRefreshRequested to ErrorHandler through a method reference, so any reported
        // price error resets the button titles to the no-price text.
        return this::onRefreshRequested;
    }

    public final void fetchPrices() {
            // The capacity counts every row, banner and divider rows included, which is an upper
            // bound on the number of ids collected.
            final List<Integer> productIds = new ArrayList<>(getViewModel().getCampaigns().size());
            for (CampaignItemViewModel item : iterateItems((List<TypedItem>) getViewModel().getCampaigns())) {
                // Only CampaignItemViewModel rows reach this point. Ids are not deduplicated, so
                // two rows for the same product send that id twice.
                productIds.add(Integer.valueOf(item.getExtra().getProductId().getRawIntraId()));
            }

            String restaurantCC = restaurantSource.getCountryCode();
            priceService.fetch(restaurantCC, productIds, new ProductImageSource.ImageResultCallback() {
                @Override
                public void onResult(ProductPrices prices) {
                    // Success path: every item's button title is filled from the returned prices.
                    applyPrices(prices);
                }

                @Override
                public void onEmpty() {
                    // No price data came back: the failure is logged and all items fall back to
                    // the no-price title.
                    LOG.error("Failed to fetch general prices");
                    resetOrderButtons();
                }

                @Override
                public ErrorHandler errorHandler() {
                    // Errors go to onRefreshRequested, which also resets the buttons to the
                    // no-price title.
                    return createRefreshCallback();
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The texts are reloaded on every resume, before session observation starts, so later
        // createItem and applyPrices calls read the current strings.
        orderButtonText = getText(R.string.products_detail_view_order_button);
        orderButtonTextNoPrice = getText(R.string.products_detail_view_order_button_withoutPrice);
        observeSession();
    }

    @Override
    public void checkSession() {
        super.checkSession();

        DisplayMetrics display = getResources().getDisplayMetrics();
        // Uses the shorter display edge in pixels, so the requested size is the same in either
        // orientation. Example: a 1080x2340 screen gives 1080 both upright and rotated.
        int dimension = Math.min(display.widthPixels, display.heightPixels);

        // The campaign call is enqueued on priceLoader, and a successful result goes to
        // populateCampaigns, which rebuilds the list and then fetches prices.
        priceLoader.enqueue(
                priceRepository.getCampaigns(productSource.getCountryCode(), dimension),
                new RetrofitCallback<ProductCampaign>() {
                    @Override public void onResult(ProductCampaign data) {
                        populateCampaigns(data);
                    }
                }
        );
    }

    @Override
    public CampaignsViewModel createViewModel() {
        return new CampaignsViewModel();
    }

    /**
     * Sets every campaign item's button title to the no-price text; iterateItems skips the banner
     * and divider rows.
     */
    public final void resetOrderButtons() {
        for (CampaignItemViewModel item : iterateItems((List<TypedItem>) getViewModel().getCampaigns())) {
            item.getPurchaseButtonTitle().set(orderButtonTextNoPrice);
        }
    }

    /**
     * Regular items show their normal price. Bonus items show their bonus price only when the
     * session is authenticated and otherwise keep value null. Any null value produces the no-price
     * title. Example: an amount of 4.50 with its currency code is formatted by CurrencyFormatter
     * and substituted into orderButtonText.
     */
    public final void applyPrices(ProductPrices prices) {
        for (CampaignItemViewModel item : iterateItems((List<TypedItem>) getViewModel().getCampaigns())) {
            BigDecimal value = null;
            if (!item.getExtra().getBonusOffer()) {
                value = prices.priceOf(item.getExtra().getProductId()).fold(null, MonetaryAmount::getAmount);
            } else if (getSessionManager().getSession().isAuthenticated()) {
                value = prices.bonusPriceOf(item.getExtra().getProductId()).fold(null, MonetaryAmount::getAmount);
            }

            String title;
            if (value != null) {
                String price = CurrencyFormatter.formatCurrency(value, prices.getCurrencyCode());
                title = String.format(orderButtonText, price);
            } else {
                title = orderButtonTextNoPrice;
            }

            item.getPurchaseButtonTitle().set(title);
        }
    }

    /**
     * With a color set, the hex text is parsed, and an unparseable value falls back to the
     * valrano_blue_dark resource color. Without a color, the image URL, which may be null, is kept
     * with text color 0. A null campaign yields no image and color 0.
     */
    public final void applyBannerStyle(@Nullable ProductVariant campaign) {
        CampaignsViewModel v = getViewModel();
        CampaignsViewModel.ImageDef bannerStyle;
        if (campaign != null) {
            if (campaign.color != null) {
                int textColor;
                try {
                    // Color.parseColor needs the leading '#': a stored value of 1A2B3C becomes
                    // #1A2B3C. Bad hex digits or a bad length throw IllegalArgumentException,
                    // which the catch below handles.
                    textColor = Color.parseColor("#" + campaign.color);
                } catch (IllegalArgumentException ex) {
                    textColor = ResourceUtils.getColor(getResources(), R.color.valrano_blue_dark, null);
                }
                bannerStyle = new CampaignsViewModel.ImageDef(campaign.imageUrl, textColor);
            } else {
                if (campaign.imageUrl != null) {
                    bannerStyle = new CampaignsViewModel.ImageDef(campaign.imageUrl, 0);
                } else {
                    bannerStyle = new CampaignsViewModel.ImageDef(null, 0);
                }
            }
        } else {
            bannerStyle = new CampaignsViewModel.ImageDef(null, 0);
        }

        // Written even when the campaign is null, so any earlier banner style is always replaced.
        v.getImage().set(bannerStyle);
    }

    /**
     * True for a non-null product whose sale window contains now. Both ends are inclusive, and a
     * null bound counts as open. Example: with saleStarts at 10:00 and saleEnds at 12:00, both
     * 10:00 and 12:00 are on sale, while 12:01 is not.
     */
    public static boolean isOnSale(@Nullable Product product, DateTime now) {
        return product != null
                      && (product.saleStarts == null || !product.saleStarts.getDateTime().isAfter(now))
                      && (product.saleEnds == null || !product.saleEnds.getDateTime().isBefore(now));
    }

    @NonNull
    public final CampaignItemViewModel createItem(BannerType bannerType, Product product) {
        // The category id, product id and bonus flag stored here later drive navigation, ordering
        // and price lookup. The button starts with the no-price text until prices arrive.
        CampaignItemExtraModel info = new CampaignItemExtraModel(product.categoryId, new ProductId(product.productId), product.bonusOffer);
        return new CampaignItemViewModel(bannerType, info, product, orderButtonTextNoPrice);
    }

    public final void populateCampaigns(ProductCampaign campaigns) {
        // Rows are added in this order: the banner image row and the primary, the secondary,
        // regular others, a divider, then bonus others.
        List<Object> opts = new ArrayList<>();

        // Banner

        ProductVariant bannerSource = null;
        boolean hasBannerImage = false;

        // A single timestamp is used for every sale check, so all products are judged at the same
        // instant.
        DateTime now = DateTime.now();
        if (isOnSale(campaigns.primary, now)) {
            bannerSource = campaigns.primary;
            // With a banner image URL, a separate banner row precedes the primary, which is then
            // shown as an OTHER item. Without a URL, the primary itself becomes the PRIMARY banner
            // item.
            if (campaigns.bannerImageUrl != null) {
                opts.add(new CampaignBannerViewModel(campaigns.bannerImageUrl));
                opts.add(createItem(BannerType.OTHER, campaigns.primary));
                hasBannerImage = true;
            } else {
                opts.add(createItem(BannerType.PRIMARY, campaigns.primary));
            }
        }
        // Called even when the primary is not on sale, passing null, so the banner style is reset.
        applyBannerStyle(bannerSource);

        if (isOnSale(campaigns.secondary, now)) {
            // The secondary becomes OTHER when a banner image row exists, and SECONDARY otherwise.
            opts.add(createItem(hasBannerImage ? BannerType.OTHER : BannerType.SECONDARY, campaigns.secondary));
        }

        // Sort additional offerings into lists

        List<Product> regularOffers = new ArrayList<>();
        List<Product> bonusOffers = new ArrayList<>();
        // A null others list is treated as empty. Products not on sale are dropped before the rest
        // are split by bonusOffer.
        for (Product additional : (Collection<Product>) NullSafe.nullToEmptyCollection(campaigns.others)) {
            if (isOnSale(additional, now)) {
                if (additional.bonusOffer) {
                    bonusOffers.add(additional);
                } else {
                    regularOffers.add(additional);
                }
            }
        }

        // Add in order: regular offers, (divider), bonus offers

        for (Product additional : regularOffers) {
            opts.add(createItem(BannerType.OTHER, additional));
        }

        // Counts every row added so far, including the banner, primary and secondary rows, not
        // just regular others. Example: a primary on sale plus two bonus offers gives primary,
        // divider, bonus, bonus.
        boolean hasRegularItems = !opts.isEmpty();
        boolean hasBonusItems = !bonusOffers.isEmpty();

        if (hasRegularItems && hasBonusItems) {
            opts.add(new CampaignSubTitleViewModel());
        }

        for (Product additional : bonusOffers) {
            opts.add(createItem(BannerType.OTHER, additional));
        }

        // Done building list

        // Diff and set campaigns
        ListDiffUtils.diff(getViewModel().getCampaigns(), opts);

        // Fetch prices
        fetchPrices();

        // When no rows precede the bonus offers, the title shows the campaign name from the
        // navigation arguments, or the default campaigns title when that name is null. Otherwise
        // the title is cleared.
        if (!hasRegularItems) {
            getViewModel().getTitle().set(
                    ((CampaignViewDestination) getTransition()).getCampaignName() != null ? ((CampaignViewDestination) getTransition()).getCampaignName() : getText(R.string.dashboard_item_campaigns_title)
            );
        } else {
            getViewModel().getTitle().set("");
        }
    }

    /**
     * Ignores the cause and the response code; any reported error just restores the no-price
     * labels.
     */
    public final void onRefreshRequested(NetworkException cause, int responseCode) {
        resetOrderButtons();
    }

// ==================================================================================================
    // Nested classes
    // ==================================================================================================

    public static class CampaignItemIterator implements Iterator<CampaignItemViewModel>, Iterable<CampaignItemViewModel> {

        /**
         * Look-ahead buffer that holds the item found by hasNext until next consumes it, so
         * repeated hasNext calls do not skip items.
         */
        @Nullable
        public CampaignItemViewModel nextItem = null;

        @NonNull
        public final Iterator<TypedItem> sourceIterator;

        public CampaignItemIterator(@NonNull Collection<TypedItem> source) {
            // The source iterator is taken once here, so each instance walks the collection a
            // single time.
            this.sourceIterator = source.iterator();
        }

        @Nullable
        public final CampaignItemViewModel findNextItem() {
            if (nextItem != null) return nextItem;

            while (sourceIterator.hasNext()) {
                TypedItem nextSource = sourceIterator.next();
                if (!(nextSource instanceof CampaignItemViewModel)) continue;
                else return nextItem = ((CampaignItemViewModel) nextSource);
            }
            return null;
        }

        @Override
        public CampaignItemViewModel next() {
            // Clears the buffer so the following call advances; when no items remain, this returns
            // null.
            CampaignItemViewModel n = findNextItem();
            nextItem = null;
            return n;
        }

        @Override
        public boolean hasNext() {
            return findNextItem() != null;
        }

        @NonNull @Override
        public Iterator<CampaignItemViewModel> iterator() {
            // Returns itself, so a for-each loop consumes this instance, and a second loop over
            // the same object finds no items.
            return this;
        }
    }
}
