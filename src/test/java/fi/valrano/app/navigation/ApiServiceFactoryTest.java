/*
 * Checks that ApiServiceFactory builds Retrofit services that reach a StubServer, and that it
 * refuses interfaces it cannot serve. Before each test the server is started, and its base URL is
 * published through the AppConfig system property. A factory is then built with a DeviceIdStore
 * backed by EncryptedPreferences under a freshly generated key. The property is set before
 * AppConfig.Builder().build() runs, so anything the build reads from it sees the server's URL.
 * Teardown clears the property and stops the server.
 */
package fi.valrano.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.error.AppFailureException;
import fi.valrano.app.error.AppStateException;
import fi.valrano.app.model.RestaurantList;
import fi.valrano.app.util2.EncryptedPreferences;
import fi.valrano.stubserver.StubServer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ApiServiceFactory factory;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        server = new StubServer().start(0);
        System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
        DeviceIdStore deviceIds = new DeviceIdStore(new EncryptedPreferences(context, AesCbcWithIntegrity.generateKey(), "hbPreferences"));
        factory = new ApiServiceFactory(new AppConfig.Builder().build(), deviceIds, context);
    }

    @After
    public void stop() {
        // Clearing the property keeps this server's URL from reaching other tests that run later
        // in the same JVM.
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void theMainApiFetchesRestaurantsAndTextsFromTheServer() throws Exception {
        MainApi api = factory.createService(MainApi.class);

        // The call executes synchronously through the created service, and the response is checked
        // by status code before its body is read. The collected names are used as the assertion
        // message, so a failure shows everything that came back.
        Response<RestaurantList> restaurants = api.getRestaurants("246").execute();
        assertEquals(200, restaurants.code());
        List<String> names = restaurants.body().restaurants.stream().map(r -> r.name).collect(Collectors.toList());
        assertTrue(names.toString(), names.contains("Valrano Keskusta"));

        // The texts answer maps each key to a list of strings, and only the first entry under
        // coupon is checked.
        Map<String, List<String>> texts = api.getTexts("246").execute().body();
        assertEquals("Show the purchase code at the counter.", texts.get("coupon").get(0));
    }

    @Test
    public void servicesNeedTheirAnnotationAndTheRequiredSessionToken() {
        // Each interface is expected to fail with a different exception type, so a change to which
        // check rejects either of them fails here.
        assertThrows(AppFailureException.class, () -> factory.createService(AccountApi.class));
        assertThrows(AppStateException.class, () -> factory.createService(ErrorHandler.class));
    }
}
