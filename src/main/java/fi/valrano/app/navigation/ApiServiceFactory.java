/*
 * Creates Retrofit service implementations for interfaces marked with ApiService. Each
 * createService call builds a new OkHttpClient that shares this instance's cookie jar, HTTP cache
 * and user-agent builder. It adds the session token and the shared server language through
 * HeaderInterceptor. The Gson converter factory and the ServerLanguage are static, so every
 * factory instance shares them. The constructor sets the server language, the user-agent builder
 * and the cache before any service can be created.
 */
package fi.valrano.app.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fi.valrano.app.R;
import fi.valrano.app.bonus.LoyaltyEventType;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.dto.LocalDateTimeDTO;
import fi.valrano.app.domain.dto.LocalTimeDTO;
import fi.valrano.app.domain.dto.adapter.BonusEventDTOTypeAdapter;
import fi.valrano.app.domain.dto.adapter.DateDTOTypeAdapter;
import fi.valrano.app.domain.dto.adapter.DateTimeDTOTypeAdapter;
import fi.valrano.app.domain.dto.adapter.LocalDateTimeDTOTypeAdapter;
import fi.valrano.app.domain.dto.adapter.LocalTimeDTOTypeAdapter;
import fi.valrano.app.error.AppFailureException;
import fi.valrano.app.error.AppStateException;
import fi.valrano.app.network2.HeaderInterceptor;
import fi.valrano.app.network2.IoWrappingInterceptor;
import fi.valrano.app.network2.UserAgentBuilder;

import java.io.File;
import java.lang.annotation.Annotation;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    public final AppConfig environment;
    public final DeviceIdStore session;
    public final Context context;

    public Cache httpCache;

    /**
     * Defaults to Retrofit::create, so convert(retrofit, cls) yields retrofit.create(cls). The
     * field is not final, so this step can be replaced.
     */
    public ResponseConverter callAdapterFactory;
    public final UserAgentBuilder interceptorChain;
    public final CookieJar cookieJar;

    /**
     * Static fields are shared by every instance. They are set lazily under the class lock.
     */
    public static GsonConverterFactory gsonConverterFactory;
    public static ServerLanguage serverLanguage;

    public ApiServiceFactory(AppConfig env, DeviceIdStore session, Context context) {
        this.environment = env;
        this.session = session;
        this.context = context;
        initServerLanguage(this.context);
        this.callAdapterFactory = Retrofit::create;
        this.interceptorChain = UserAgentBuilder.create(session, context);
        initHttpCache();

        CookieManager cm = new CookieManager();
        // Cookies are accepted only from the server that set them. They live in this in-memory
        // manager, so they last only as long as this factory instance.
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        this.cookieJar = new JavaNetCookieJar(cm);
    }

    /**
     * IDENTITY keeps Java field names as the JSON keys. The registered adapters handle the
     * date/time DTOs and the loyalty event type.
     */
    public static Gson createGson() {
        return new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(DateDTO.class, new DateDTOTypeAdapter())
            .registerTypeAdapter(DateTimeDTO.class, new DateTimeDTOTypeAdapter())
            .registerTypeAdapter(LocalDateTimeDTO.class, new LocalDateTimeDTOTypeAdapter())
            .registerTypeAdapter(LocalTimeDTO.class, new LocalTimeDTOTypeAdapter())
            .registerTypeAdapter(LoyaltyEventType.class, new BonusEventDTOTypeAdapter())
            .create();
    }

    public static GsonConverterFactory getGsonConverterFactory() {
        synchronized (ApiServiceFactory.class) {
            // The factory is created once, on the first call. Every Retrofit instance built
            // afterwards reuses the same Gson setup.
            if (gsonConverterFactory == null) {
                gsonConverterFactory = GsonConverterFactory.create(createGson());
            }
        }
        return gsonConverterFactory;
    }

    public static Converter createConverter(Class<?> type, Annotation[] annotations) {
        // The Retrofit argument is null, so the converter is built without a Retrofit instance.
        return getGsonConverterFactory().responseBodyConverter(type, annotations, null);
    }

    public static synchronized void initServerLanguage(Context context) {
        // Only the first call reads the resource. Later language changes must go through
        // updateServerLanguage.
        if (serverLanguage == null) {
            String language = context.getString(R.string.serverLanguage);
            serverLanguage = new ServerLanguage(language);
        }
    }


    public static synchronized void updateServerLanguage(Context context) {
        String language = context.getString(R.string.serverLanguage);

        if (serverLanguage == null) {
            serverLanguage = new ServerLanguage(language);
        }
        else {
            // The existing object is changed in place rather than replaced, so references already
            // passed to interceptors see the new language.
            serverLanguage.setLanguage(language);
        }
    }

    public <T> T createService(Class<T> cls, String sessionToken) {
        ApiService annotation = cls.getAnnotation(ApiService.class);
        // An interface without ApiService is rejected with AppStateException. One whose annotation
        // has required() set to true is rejected with AppFailureException when the token is null
        // or empty.
        if (annotation == null) {
            throw new AppStateException();
        }

        if (annotation.required() && TextUtils.isEmpty(sessionToken)) {
            throw new AppFailureException();
        }

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.cookieJar(this.cookieJar);
        // Application interceptors run in the order added, so IoWrappingInterceptor comes before
        // the header interceptor.
        okBuilder.addInterceptor(new IoWrappingInterceptor());

        ReadTimeout readTimeout = cls.getAnnotation(ReadTimeout.class);
        // With no ReadTimeout annotation on the interface, reads time out after 20 seconds.
        int readSeconds = readTimeout == null ? 20 : readTimeout.readSeconds();
        okBuilder.readTimeout(readSeconds, TimeUnit.SECONDS);

        okBuilder.addInterceptor(new HeaderInterceptor(session, sessionToken, serverLanguage, interceptorChain));

        // enable http cache
        if (httpCache != null) {
            okBuilder.cache(httpCache);
        }

        OkHttpClient okHttpClient = okBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(environment.getBaseUrl()).addConverterFactory(getGsonConverterFactory()).client(okHttpClient).build();

        // The cast to T is unchecked, so callAdapterFactory must return an object implementing
        // cls.
        return (T) callAdapterFactory.convert(retrofit, cls);
    }

    public <T> T createService(Class<T> cls) {
        // Passing a null token means any interface whose ApiService annotation has required() set
        // to true throws AppFailureException.
        return createService(cls, null);
    }

    public final void initHttpCache() {
        File cacheDir = new File(context.getCacheDir(), "http");
        // The cache lives in the "http" subfolder of the app cache directory, limited to 4 × 1024
        // × 1024 = 4,194,304 bytes.
        httpCache = new Cache(cacheDir, 4 * 1024 * 1024);
    }
}
