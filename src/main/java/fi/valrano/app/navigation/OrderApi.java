/*
 * Creates orders and fetches the confirmation of a pending order by its handle; both replies are
 * read as PendingOrderResponse, and the interface carries a ReadTimeout annotation with
 * readSeconds set to 60.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.delivery.OrderRequest;
import fi.valrano.app.delivery.PendingOrderResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

@ApiService(required = false)
@ReadTimeout(readSeconds = 60)
public interface OrderApi {

    @POST("/api/v2/orders")
    Call<PendingOrderResponse> createOrder(@Body OrderRequest request);

    @POST("/api/v1/orders/pending/{handle}/confirmation")
    Call<PendingOrderResponse> getOrderConfirmation(@Path("handle") String handle);

}
