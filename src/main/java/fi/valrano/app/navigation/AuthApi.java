/*
 * Declares the sign-up and login endpoints as a Retrofit interface: registering new users, cards
 * and club membership, sending SMS, resetting the password and the login variants. Every method is
 * a POST with a request body and returns a Call that is not yet executed. Several endpoints share
 * a path and differ only by a fixed query such as smsToken or continue written into the path
 * template, and that query goes with a different response type.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.registration.CardDetails;
import fi.valrano.app.registration.CardSmsRequest;
import fi.valrano.app.registration.ConsentRegistration;
import fi.valrano.app.registration.DeviceRegistrationInfo;
import fi.valrano.app.registration.DeviceRegistrationRequest;
import fi.valrano.app.registration.DeviceSession;
import fi.valrano.app.registration.LoginCredentials;
import fi.valrano.app.registration.PersistentTokenHolder;
import fi.valrano.app.registration.PersonalDetailsWithPhone;
import fi.valrano.app.registration.PhoneNumberData;
import fi.valrano.app.registration.PhoneNumberRegistration;
import fi.valrano.app.registration.PhoneNumberRequest;
import fi.valrano.app.registration.PhoneRegistrationData;
import fi.valrano.app.registration.RegistrationContact;
import fi.valrano.app.registration.RegistrationContactBoxed;
import fi.valrano.app.registration.RegistrationIdData;
import fi.valrano.app.registration.SmsTokenRegistration;
import fi.valrano.app.registration.SmsVerificationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiService(required = false)
public interface AuthApi {
	public @POST("/api/v1/register/new") Call<RegistrationIdData> registerNew(@Body PersonalDetailsWithPhone personalDetails);
	public @POST("/api/v1/register/new?smsToken=true") Call<PersistentTokenHolder> registerNewWithSmsToken(@Body ConsentRegistration data);
	/**
	 * The continue=true query is part of the template, so this call always carries it, unlike
	 * registerCard on the same path.
	 */
	public @POST("/api/v1/register/card?continue=true") Call<Void> registerCardContinue(@Body RegistrationContact data);
	public @POST("/api/v1/register/card") Call<PhoneRegistrationData> registerCard(@Body CardDetails cardDetails);
	public @POST("/api/v1/register/club?continue=true") Call<Void> registerClub(@Body RegistrationContactBoxed data);
	public @POST("/api/v1/register?smsToken=true") Call<PersistentTokenHolder> registerWithSmsToken(@Body SmsTokenRegistration data);
	public @POST("/api/v1/register/send-sms") Call<Void> sendRegisterSms(@Body PhoneNumberRegistration phoneNumber);
	public @POST("/api/v1/register/reset-password") Call<Void> resetPassword(@Body CardSmsRequest data);
	/**
	 * Same path as loginWithSmsToken; only the fixed smsToken=false query differs, and the reply
	 * is read as DeviceRegistrationInfo instead of DeviceSession.
	 */
	public @POST("/api/v1/login?smsToken=false") Call<DeviceRegistrationInfo> login(@Body PhoneNumberData phoneNumber);
	public @POST("/api/v1/login?smsToken=true") Call<DeviceSession> loginWithSmsToken(@Body SmsVerificationRequest credentials);
	public @POST("/api/v1/login/club") Call<DeviceRegistrationRequest> loginClub(@Body LoginCredentials credentials);
	public @POST("/api/v1/login/send-sms") Call<Void> sendLoginSms(@Body PhoneNumberRequest phoneNumber);
}
