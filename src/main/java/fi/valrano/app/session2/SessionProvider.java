/*
 * Creates anonymous sessions whose profile store reports changes on an event bus rather than to a
 * server. Each NullSession gets a new RemoteProfile backed by one shared EventBusProfileSync.
 * Saving the profile posts LOCAL profile and club info update events, and applying a card
 * registration update posts a REMOTE profile event.
 */
package fi.valrano.app.session2;

import fi.valrano.app.catalog.ProfileSync;
import fi.valrano.app.catalog.RemoteProfile;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.AbstractClubInfoState;
import fi.valrano.app.events.RequestResult.Source;
import fi.valrano.app.model.CardRegistration;

import org.greenrobot.eventbus.EventBus;

public class SessionProvider {

	private final EventBusProfileSync profileSync;

	public SessionProvider(EventBus eventBus) {
		this.profileSync = new EventBusProfileSync(eventBus);
	}

	public NullSession createSession() {
		return new NullSession(new RemoteProfile(profileSync));
	}


	// Publishes profile changes on the event bus instead of syncing them
	private static class EventBusProfileSync implements ProfileSync {

		private final EventBus eventBus;

		public EventBusProfileSync(EventBus eventBus) {
			this.eventBus = eventBus;
		}

		@Override
		public void saveRemote(RemoteProfile profile) {
			// Both events carry false as their second argument and are posted in this order,
			// profile event first.
			eventBus.post(new UserProfile.ProfileEditorBase(Source.LOCAL, false));
			eventBus.post(new AbstractClubInfoState.ClubInfoUpdatedEvent(Source.LOCAL, false));
		}

		@Override
		public void applyUpdate(RemoteProfile profile, CardRegistration data, boolean sync) {
			eventBus.post(new UserProfile.ProfileEditorBase(Source.REMOTE, false));
		}
	}
}
