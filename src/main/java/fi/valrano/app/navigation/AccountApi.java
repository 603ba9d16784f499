/*
 * Declares the account endpoints as a Retrofit service interface: each method maps one HTTP verb
 * and path to a Call whose body type is the declared generic, and nothing is sent until the
 * returned Call is executed or enqueued. It covers the profile, logout, bonus club data, account
 * codes, changing the phone number, stored payment cards, gift cards and bonus perks. Its
 * ApiService annotation keeps the default required value of true, unlike AuthApi, MainApi,
 * MiscApi, OrderApi and UrlApi, which set it to false.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.delivery.Money;
import fi.valrano.app.delivery.OrderBonusPerks;
import fi.valrano.app.delivery.RestaurantOrderRows;
import fi.valrano.app.giftcard.GiftCardOptionsDTO;
import fi.valrano.app.giftcard.GiftCardPurchaseDTO;
import fi.valrano.app.giftcard.RealizedGiftCardDTO;
import fi.valrano.app.giftcard.RedeemGiftCardRequestDTO;
import fi.valrano.app.model.BonusBalanceInfo;
import fi.valrano.app.model.BonusClubStatus;
import fi.valrano.app.model.CardRegistration;
import fi.valrano.app.model.CouponCheck;
import fi.valrano.app.model.ValidationResponse;
import fi.valrano.app.payment.AddPaymentCardConfirmationDTO;
import fi.valrano.app.payment.NamedValue;
import fi.valrano.app.payment.PaymentCard;
import fi.valrano.app.payment.PaymentMethodIdDTO;
import fi.valrano.app.payment.SetupIntentResponse;
import fi.valrano.app.phonechange2.ConfirmChangePhoneNumberDTO;
import fi.valrano.app.phonechange2.StartChangePhoneNumberDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@ApiService
public interface AccountApi {
	public @GET("/api/v1/account") Call<CardRegistration> getAccount();
	public @PATCH("/api/v2/account") Call<Void> updateAccount(@Body CardRegistration account);
	/**
	 * Sends the same PATCH to the same path with the same body type as updateAccount, so the two
	 * calls look identical on the wire.
	 */
	public @PATCH("/api/v2/account") Call<Void> replaceAccount(@Body CardRegistration account);
	public @DELETE("/api/v2/account") Call<Void> deleteAccount();
	public @POST("/api/v1/logout") Call<Void> logout();
	/**
	 * Retrofit leaves out a query parameter whose value is null, so passing a null size sends the
	 * request with no size parameter at all.
	 */
	public @GET("/api/v1/account/bonus") Call<BonusClubStatus> getBonus(@Query("size") Integer size);
	public @GET("/api/v1/account/bonusbalance") Call<BonusBalanceInfo> getBonusBalance();
	public @GET("/api/v1/account/code") Call<CouponCheck> getAccountCode();
	public @POST("/api/v1/account/code") Call<CouponCheck> postAccountCode();
	/**
	 * The code fills one path segment, and Retrofit URL-encodes it, so a slash inside the code is
	 * sent as %2F rather than adding a path level.
	 */
	public @DELETE("/api/v1/account/code/{code}") Call<Void> deleteAccountCode(@Path("code") String code);
	public @POST("/api/v1/account/phonenumber/token") Call<Void> requestPhoneToken(@Body ConfirmChangePhoneNumberDTO data);
	public @POST("/api/v1/account/phonenumber") Call<ValidationResponse> updatePhoneNumber(@Body StartChangePhoneNumberDTO data);
	public @GET("/api/v1/paymentcards") Call<List<PaymentCard>> getPaymentCards();
	public @GET("/api/v1/paymentcards/forbidden") Call<Map<String, String>> getForbiddenPaymentCards();
	/**
	 * The fixed default=true query is part of the path template, so every call marks the given
	 * card as the default; deleting or renaming a card uses the same path without that query.
	 */
	public @PUT("/api/v1/paymentcards/{cardId}?default=true") Call<Void> setDefaultPaymentCard(@Path("cardId") long cardId);
	public @DELETE("/api/v1/paymentcards/{cardId}") Call<Void> deletePaymentCard(@Path("cardId") long cardId);
	public @PUT("/api/v1/paymentcards/{cardId}") Call<Void> updatePaymentCard(@Path("cardId") long cardId, @Body NamedValue description);
	public @POST("/api/v4/paymentcards") Call<SetupIntentResponse> addPaymentCard(@Body PaymentMethodIdDTO paymentMethodId);
	public @POST("/api/v4/paymentcards/confirmation") Call<SetupIntentResponse> confirmPaymentCard(@Body AddPaymentCardConfirmationDTO addPaymentCardConfirmationDto);
	public @POST("/api/v2/orders/bonus") Call<Money> applyBonus(@Body RestaurantOrderRows bonusRequest);
	public @POST("/api/v1/giftcards") Call<RealizedGiftCardDTO> createGiftCard(@Body GiftCardPurchaseDTO dto);
	public @POST("/api/v1/giftcards/confirmation/{handle}") Call<RealizedGiftCardDTO> confirmGiftCard(@Path("handle") String handle);
	public @GET("/api/v1/giftcards/options") Call<GiftCardOptionsDTO> getGiftCardOptions();
	public @GET("/api/v1/giftcards/purchased") Call<List<RealizedGiftCardDTO>> getPurchasedGiftCards();
	public @GET("/api/v1/giftcards/redeemed") Call<List<RealizedGiftCardDTO>> getRedeemedGiftCards();
	public @POST("/api/v1/giftcards/redeem") Call<RealizedGiftCardDTO> redeemGiftCard(@Body RedeemGiftCardRequestDTO dto);

	/**
	 * The sum is written into the query with BigDecimal.toString, so a value built as new
	 * BigDecimal("1E+3") is sent as 1E+3 rather than 1000.
	 */
	@GET("/api/v3/orders/bonusperks")
	Call<OrderBonusPerks> getBonusPerks(@Query("restaurantId") int restaurantId, @Query("sum") BigDecimal sum);
	
}
