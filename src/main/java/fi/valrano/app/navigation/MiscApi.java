/*
 * Declares the remaining app endpoints as a Retrofit interface: the message center feed with
 * likes, polls and read state, coupon and regular orders, favourites, device configuration,
 * product prices and unavailabilities, the spinner game and its prizes, additional sales, coupons,
 * analytics events, user segments and push topics. Some methods take the address through @Url, so
 * the caller supplies it per call instead of using a fixed path. Several calls set versioned
 * vendor media types in their Content-Type or Accept headers.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.analytics2.AnalyticsEvent;
import fi.valrano.app.availability2.SpinnerClaimPrizeResponseDTO;
import fi.valrano.app.availability2.SpinnerPrizeReceivedCouponDTO;
import fi.valrano.app.availability2.SpinnerResponseDTO;
import fi.valrano.app.delivery.CreateFavouriteOrderRequest;
import fi.valrano.app.delivery.GetOrderStatusResponse;
import fi.valrano.app.jsonfeed.JsonFeed;
import fi.valrano.app.jsonfeed.Likes;
import fi.valrano.app.jsonfeed.Poll;
import fi.valrano.app.jsonfeed.ReadState;
import fi.valrano.app.jsonfeed.Vote;
import fi.valrano.app.menu2.Menu2;
import fi.valrano.app.menu2.ProductCache;
import fi.valrano.app.menu2.ProductIndex;
import fi.valrano.app.menu2.ProductPrices;
import fi.valrano.app.menu3.RequestAdditionalSalesProductsDTO;
import fi.valrano.app.menu3.MenuData;
import fi.valrano.app.model.AppSettings;
import fi.valrano.app.model.CouponBundle;
import fi.valrano.app.model.FavouriteOrder2;
import fi.valrano.app.model.MarketingTopics;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.model.OrderRequest;
import fi.valrano.app.model.OrderStatusResponse;
import fi.valrano.app.model.ServerStatus;
import fi.valrano.app.model.UserSegments;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

@ApiService(required = false)
public interface MiscApi {
    /**
     * The expand and paged queries are fixed in the template; only countryCode varies from call to
     * call.
     */
    public @GET("/api/v1/messagecenter/messages?expand=items.attachments._likes&paged=true") Call<JsonFeed> getMessages(@Query("countryCode") String countryCode);

    /**
     * Sends a DELETE whose handle goes in the query string, next to the fixed onlyCoupons=true
     * flag, not in the path as deleteOrder does.
     */
    public @DELETE("/api/v1/orders?onlyCoupons=true") Call<Void> deleteCouponOrder(@Query("handle") String handle);

    @POST("/api/v2/orders?onlyCoupons=true")
    Call<OrderStatusResponse> postCouponOrder(@Body OrderRequest request);

    public @GET("/api/v3/orders") Call<List<OrderInfo>> getOrders(@Query("validOnly") boolean validOnly);

    public @POST("/api/v1/favourites") Call<Void> postFavourite(@Body CreateFavouriteOrderRequest favouriteRequest);

    public @DELETE("/api/v1/favourites/{id}") Call<Void> deleteFavourite(@Path("id") long id);

    public @GET("/api/v2/favourites?includePreviousOrder=true") Call<List<FavouriteOrder2>> getFavourites();

    public @GET("/api/v1/orders/{handle}?expand=false") Call<OrderInfo> getOrder(@Path("handle") String handle);
    
    public @GET("/api/v1/orders/status") Call<GetOrderStatusResponse> getOrderStatus(@Query("handle") String handle);

	@GET("/api/v1/device/configuration") Call<AppSettings> getDeviceConfiguration();

    /**
     * All product ids travel in one productIds query value, so the caller has to join several ids
     * into that single string.
     */
    public @GET("/api/v1/products/unavailabilities?forAllRestaurants=true") Call<ProductCache> getUnavailableProducts(@Query("productIds") String productIds);

	@GET("/api/v1/spinner/")
	Call<SpinnerResponseDTO> getSpinner(@Query("countryCode") String countryCode);

	/**
	 * Posts to the same path as postAnalyticsEvent; the collection media type in Content-Type
	 * marks the body as a list of events, while postAnalyticsEvent uses the single-event type.
	 */
	@POST("api/v1/analytics/events")
	@Headers(value = {"Content-Type: application/vnd.valrano.analytics.event.collection+json;version=1"})
	Call<Void> postAnalyticsEvents(@Body List<AnalyticsEvent> events);

	@POST("api/v1/analytics/events")
	@Headers(value = {"Content-Type: application/vnd.valrano.analytics.event+json;version=1"})
	Call<Void> postAnalyticsEvent(@Body AnalyticsEvent event);

	@POST("/api/v1/spinner/prize/{prizeId}")
	Call<SpinnerClaimPrizeResponseDTO> claimSpinnerPrize(@Path("prizeId") long prizeId);

	@POST("/api/v1/spinner/prize/{prizeId}/offer/{offerId}")
	Call<SpinnerPrizeReceivedCouponDTO> postSpinnerPrizeOffer(@Path("prizeId") long prizeId, @Path("offerId") String offerId);

	@POST("/api/v5/additionalsales")
	Call<MenuData> postAdditionalSales(@Body RequestAdditionalSalesProductsDTO body);

	/**
	 * @param countryCode Country Code
	 * @param restaurantId Optional restaurant Id
	 */
	@GET("/api/v4/products?flat=true")
	Call<Menu2> getFlatProducts(
			@Query("countryCode") String countryCode,
			@Query("restaurantId") Integer restaurantId);

	/**
	 * Same path as getProductPricesByCountry; this variant filters by restaurantId and userType,
	 * the other by countryCode alone.
	 */
	public @GET("/api/v2/products/prices") Call<ProductPrices> getProductPrices(@Query("restaurantId") int restaurantId, @Query("userType") String userType);
	public @GET("/api/v2/products/prices") Call<ProductPrices> getProductPricesByCountry(@Query("countryCode") String countryCode);
	public @GET("/api/v2/products/unavailabilities") Call<ProductIndex> getUnavailabilities(@Query("restaurantId") int restaurantId);

    @Headers({"Content-Type: application/vnd.valrano.feed.likes+json;version=1","Accept: application/vnd.valrano.feed.likes+json;version=1"})
	@PATCH
	Call<Likes> postFeedLike(@Url String url, @Body Likes like);
    
    /**
     * Sends a vote answer but accepts the reply in the votes media type, which is read as a Poll.
     */
    @Headers({"Content-Type: application/vnd.valrano.feed.votes.answer+json;version=1","Accept: application/vnd.valrano.feed.votes+json;version=1"})
	@PATCH
	Call<Poll> postFeedVote(@Url String url, @Body Vote vote);
    
    @Headers({"Accept: application/vnd.valrano.feed.votes+json;version=1"})
	@GET
	Call<Poll> getFeedVotes(@Url String voteUri);
	
    /**
     * Fetches a feed from any address; when Retrofit is given an absolute URL here, it ignores the
     * base URL.
     */
    @GET
	Call<JsonFeed> getFeed(@Url String absoluteUrl);

    /**
     * Asks only for unread entries through read=false; updateMessageStatus sends back a map of the
     * same shape to change their state.
     */
    @GET("/api/v1/messagecenter/messages/status?read=false")
    Call<Map<String, ReadState>> getMessageStatus();

    @PATCH("/api/v1/messagecenter/messages/status")
    Call<Void> updateMessageStatus(@Body Map<String, ReadState> state);

    @DELETE("/api/v1/orders/pending/{handle}")
    Call<Void> deleteOrderPending(@Path("handle") String handle);

    @DELETE("/api/v1/orders/{handle}")
    Call<Void> deleteOrder(@Path("handle") String handle);
    
    @GET("/api/v2/status?viewId=dashboard")
    Call<ServerStatus> getDashboardStatus();
    
    @GET("/api/v2/status?viewId=orderStatus")
    Call<ServerStatus> getOrderStatusView();
    
    /**
     * Zero-price coupons are always requested; a null restaurantId or width is left out of the
     * query, while userHasLoggedIn is always sent as true or false.
     */
    @GET("/api/v2/coupons?includeZeroPriceCoupons=true")
    Call<CouponBundle> getCoupons(@Query("countryCode")String countryCode, @Query("restaurantId") Integer restaurantId, @Query("userHasLoggedIn") boolean userHasLoggedIn, @Query("width") Integer width);
    
    @GET("api/v1/analytics/segments")
    Call<UserSegments> getSegments();
    
    @GET("api/v1/push/topics")
    Call<MarketingTopics> getPushTopics();
    
    @POST("api/v1/push/subscriptions")
    Call<Void> updatePushSubscriptions(@Body List<Integer> subscriptions);

    /**
     * Same subscription body as updatePushSubscriptions, with the remindLater=true flag added.
     */
    @POST("api/v1/push/subscriptions?remindLater=true")
    Call<Void> subscribePushRemindLater(@Body List<Integer> subscriptions);
    
}
