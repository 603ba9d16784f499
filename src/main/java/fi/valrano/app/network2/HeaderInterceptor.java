/*
 * OkHttp interceptor that copies each outgoing request and adds client headers: device id, an
 * optional persistent token, the server language, a default JSON Accept and a fixed User-Agent.
 * The device id and language are read on each request, while the token and User-Agent are set at
 * construction.
 */
package fi.valrano.app.network2;

import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.navigation.ServerLanguage;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor
{
    public final DeviceIdStore deviceIdProvider;
    public final String persistentToken;
    public final ServerLanguage localeProvider;
    public final String userAgent;

    public HeaderInterceptor (DeviceIdStore deviceIdProvider,
                              String persistentToken,
                              ServerLanguage localeProvider,
                              UserAgentBuilder userAgentBuilder)
    {
        this.deviceIdProvider = deviceIdProvider;
        this.persistentToken = persistentToken;
        this.localeProvider = localeProvider;
        // Built once here, so the string keeps the device id and app version in effect when the
        // interceptor was created.
        this.userAgent = userAgentBuilder.buildUserAgent();
    }

    @Override
    public Response intercept (Interceptor.Chain chain) throws java.io.IOException {
        final Request orig = chain.request();
        final Request.Builder withHeaders = orig.newBuilder();

        withHeaders.addHeader("Device-Id", deviceIdProvider.getDeviceId());
        // The Persistent-Token header is sent only when a token was given.
        if (persistentToken != null) {
            withHeaders.addHeader("Persistent-Token", persistentToken);
        }
        withHeaders.addHeader("Accept-Language", localeProvider.getLanguage());

        if (orig.headers().get("Accept") == null) {
            // Default to JSON responses when the caller did not ask for a specific type
            withHeaders.addHeader("Accept", "application/json");
        }
        // header() replaces any User-Agent already on the request; the addHeader calls above
        // append to existing values instead.
        withHeaders.header("User-Agent", userAgent);

        return chain.proceed(withHeaders.build());
    }
}
