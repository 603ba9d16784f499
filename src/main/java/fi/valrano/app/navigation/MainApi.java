/*
 * Declares catalogue and app-wide endpoints as a Retrofit interface: products and campaigns,
 * restaurants and service types, texts, push registration, the device country, the image URL
 * pattern, the required app version and spice queries. Calls that depend on a country pass the
 * code as a countryCode query parameter. The returned Calls are only sent when executed or
 * enqueued.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.availability2.SpinnerAvailabilityStatusDTO;
import fi.valrano.app.delivery.OrderRequest;
import fi.valrano.app.spices2.SpiceGroup;
import fi.valrano.app.menu2.ProductDetails;
import fi.valrano.app.menu2.ProductLabel;
import fi.valrano.app.menu2.ProductSummary;
import fi.valrano.app.model.CountryInfo;
import fi.valrano.app.model.ImageUrlConfig;
import fi.valrano.app.model.PickupDeliveryHolder;
import fi.valrano.app.model.Product2;
import fi.valrano.app.model.PushSettings;
import fi.valrano.app.model.RestaurantList;
import fi.valrano.app.model.SelectableItem;
import fi.valrano.app.model.VersionInfo;
import fi.valrano.app.product.ProductCampaign;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@ApiService(required = false)
public interface MainApi {
	public @GET("/api/v3/products") Call<List<ProductSummary>> getProducts(@Query("countryCode") String countryCode);

	/**
	 * Same path as getProducts with an extra productId query; Retrofit drops either parameter when
	 * its value is null.
	 */
	public @GET("/api/v3/products") Call<List<ProductSummary>> getProductsByProductId(@Query("countryCode") String countryCode, @Query("productId") String productId);

	public @GET("/api/v1/products/campaigns") Call<ProductCampaign> getCampaigns(@Query("countryCode") String countryCode, @Query("width") int width);

	/**
	 * The removableParts=true query on the product path makes the reply a list of labels rather
	 * than the ProductDetails that getProduct reads.
	 */
	public @GET("/api/v1/products/{productId}?removableParts=true") Call<List<ProductLabel>> getRemovableParts(@Path("productId") String productId);

	public @GET("/api/v1/products/{productId}") Call<ProductDetails> getProduct(@Path("productId") String productId);

	@POST("/api/v1/orders/deliveryOptions")
	Call<PickupDeliveryHolder> requestDeliveryOptions(@Body OrderRequest orderRequest);
	
	public @GET("/api/v1/restaurants/servicetypes")
	Call<List<SelectableItem>> getServiceTypes();

	public @GET("/api/v1/restaurants/{restaurantId}?servicetypeids=true")
	Call<List<Integer>> getRestaurantServiceTypeIds(@Path("restaurantId") Integer restaurantId);

	public @GET("/api/v1/misc/texts")
	Call<Map<String, List<String>>> getTexts(@Query("countryCode") String countryCode);

	/**
	 * Without a leading slash, Retrofit resolves this path relative to the base URL, while paths
	 * that start with a slash are resolved from the host root.
	 */
	@POST("api/v1/push/opened/{id}")
	Call<Void> markPushOpened(@Path("id") String id);

	@GET("/api/v1/products/campaign")
	Call<Product2> getCampaign(@Query("countryCode") String countryCode);

	@GET("/api/v1/spinner/status")
	Call<SpinnerAvailabilityStatusDTO> getSpinnerStatus(@Query("countryCode") String countryCode);

	@POST("api/v1/push")
	Call<Void> registerPush(@Body PushSettings settings);

	@PUT("/api/v1/device")
	Call<Void> updateDevice(@Body CountryInfo id);

	@GET("/api/v2/restaurants")
	Call<RestaurantList> getRestaurants(@Query("countryCode") String countryCode);

	@GET("/api/v2/products/imageurlpattern")
	Call<ImageUrlConfig> getImageUrlPattern();

	/**
	 * The only-if-cached header asks the OkHttp cache to answer without using the network; when
	 * nothing is cached, the cache answers with status 504. The body is discarded as Void.
	 */
	@Headers("Cache-Control: only-if-cached")
	@GET("/api/v2/restaurants")
	Call<Void> getCachedRestaurants(@Query("countryCode") String countryCode);

	/**
	 * Returns the required version information for the Android platform.
	 */
	@GET("/api/v1/requiredversion?platform=android")
	Call<VersionInfo> getRequiredVersion();


	/**
	 * Written out in full because the imported OrderRequest comes from the delivery package.
	 */
	@POST("/api/v1/products/spices")
	Call<SpiceGroup> querySpices(@Body fi.valrano.app.spices2.OrderRequest orderRequest);

}
