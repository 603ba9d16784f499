/*
 * Creates and closes signed-in sessions against the account API. createSession builds one
 * AccountApi for the token and shares it between the user information repository behind the
 * profile store and the club info loader behind the ClubInfoStore. closeSession makes a fresh
 * AccountApi for the session's token and enqueues a logout call without waiting for it.
 */
package fi.valrano.app.session2;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.catalog.RemoteProfile;
import fi.valrano.app.clubs.ClubInfoLoader;
import fi.valrano.app.clubs.ClubInfoStore;
import fi.valrano.app.events.EventPublisher;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.network.UserInformationRepository;

public class SessionService {

	private final ApiServiceFactory container;

	public SessionService(ApiServiceFactory container) {
		this.container = container;
	}

	public Session createSession(String sessionId, EventPublisher publisher, BusyTracker tracker) {
		AccountApi accountApi = container.createService(AccountApi.class, sessionId);
		UserInformationRepository userRepository = new UserInformationRepository(accountApi, publisher, tracker);
		ClubInfoLoader clubInfoLoader = new ClubInfoLoader(accountApi, publisher);
		return new Session(sessionId, new RemoteProfile(userRepository), new ClubInfoStore(clubInfoLoader));
	}

	public void closeSession(Session session) {
		// The API is created for this session's token, so the logout is sent for that session.
		AccountApi accountApi = container.createService(AccountApi.class, session.getSessionId());
		// Result of the logout call is ignored
		new CallManager()
				.enqueueNow(accountApi.logout(), new RetrofitCallback<Void>() {
					@Override
					public void onResult(Void value) {

					}
				});
	}
}
