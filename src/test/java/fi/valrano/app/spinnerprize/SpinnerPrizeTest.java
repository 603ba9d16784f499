/*
 * Runs SpinnerPrizeRepository and SpinnerPrizeClaimer against a local StubServer through the app's
 * real API factory, with the session and the country supplied by small proxies. Before each test,
 * AppConfig's base URL property is pointed at the server, and only then is the factory built. Each
 * test builds a repository whose UserInformationCache shares its SessionContext and starts a load
 * or claim that answers asynchronously. waitUntil waits for the answer and also runs the main
 * looper, so callbacks posted there arrive.
 */
package fi.valrano.app.spinnerprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import fi.valrano.app.availability2.SpinnerClaimPrizeResponseDTO;
import fi.valrano.app.availability2.SpinnerResponseDTO;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.RemoteProfile;
import fi.valrano.app.clubs.ClubInfoStore;
import fi.valrano.app.config.AppConfig;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.NullSession;
import fi.valrano.app.session2.Session;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.EncryptedPreferences;
import fi.valrano.stubserver.StubServer;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpinnerPrizeTest {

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
        // System properties live for the whole JVM, so the base URL is cleared here, before later
        // tests build their own AppConfig.
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Answers getSession with the given session and returns null from every other method. A method
     * with a primitive return type would then throw NullPointerException, so only getSession can
     * be relied on.
     */
    private SessionContext sessions(Session2 session) {
        return (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(), new Class<?>[]{SessionContext.class},
                (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
    }

    private static RegionProvider country(String code) {
        return (RegionProvider) Proxy.newProxyInstance(RegionProvider.class.getClassLoader(), new Class<?>[]{RegionProvider.class},
                (proxy, method, args) -> method.getName().equals("getCountryCode") ? code : null);
    }

    private UserInformationCache users(SessionContext sessions) {
        // A new EventBus per cache keeps its events off the default bus.
        return new UserInformationCache(EventBus.builder().build(), () -> sessions, factory);
    }

    /**
     * Polls up to 500 times, 10 ms apart, about five seconds in all. Each round idles the main
     * looper so that results delivered on it are handled. The final assertion fails the test if
     * the condition never came true.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private SpinnerPrizeRepository repository(Session2 session, String countryCode) {
        SessionContext sessions = sessions(session);
        // The same SessionContext goes to both the cache and the repository, so both see one
        // session.
        return new SpinnerPrizeRepository(users(sessions), factory.createService(MainApi.class), sessions, country(countryCode));
    }

    @Test
    public void guestsLearnOnlyWhetherTheSpinnerIsOfferedInTheirCountry() throws Exception {
        for (String code : new String[]{"246", "233"}) {
            SpinnerPrizeRepository prizes = repository(new NullSession(new RemoteProfile(null)), code);
            // The reference starts non-null so that the later assertNull proves the callback ran
            // and passed null: a guest gets no prize.
            AtomicReference<SpinnerResponseDTO> prize = new AtomicReference<>(new SpinnerResponseDTO());
            prizes.loadPrize(r -> { prize.set(r); return kotlin.Unit.INSTANCE; });
            // A guest's load ends once availability is known. Of the two codes, only 246 reports
            // true, and clearState sets the answer back to unknown before the next code.
            waitUntil(() -> prizes.getLastAvailability() != null);
            assertNull(prize.get());
            assertEquals(code.equals("246"), prizes.getLastAvailability());
            prizes.clearState();
            assertNull(prizes.getLastAvailability());
        }
    }

    @Test
    public void membersFetchTheirPrizeAndAFailedClaimCannotBeRetried() throws Exception {
        Session member = new Session("s1", new RemoteProfile(null), new ClubInfoStore(null));
        SpinnerPrizeRepository prizes = repository(member, "246");
        AtomicReference<SpinnerResponseDTO> prize = new AtomicReference<>();
        prizes.loadPrize(r -> { prize.set(r); return kotlin.Unit.INSTANCE; });
        waitUntil(() -> prize.get() != null);
        assertTrue(prizes.getLastAvailability());
        // The loaded prize says the member cannot roll again, and it carries a prize whose id is
        // claimed below.
        assertFalse(prize.get().getCanRoll());
        assertNotNull(prize.get().getPrize());

        // Holds either the failure value or the success response, so one wait serves both
        // callbacks.
        AtomicReference<Object> outcome = new AtomicReference<>();
        new SpinnerPrizeClaimer(users(sessions(member))).claimPrize(prize.get().getPrize().getId(), new SpinnerPrizeClaimer.ClaimCallback() {
            @Override
            public void onClaimFailed(ClaimFailure failure) {
                outcome.set(failure);
            }

            @Override
            public void onClaimSucceeded(SpinnerClaimPrizeResponseDTO response) {
                outcome.set(response);
            }
        });
        waitUntil(() -> outcome.get() != null);
        // The claim fails and is reported as NON_RECOVERABLE, not as a failure to retry.
        assertEquals(SpinnerPrizeClaimer.ClaimCallback.ClaimFailure.NON_RECOVERABLE, outcome.get());
    }
}
