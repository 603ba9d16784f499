/*
 * Dagger factory for SessionProvider. Each get call pulls an EventBus from the injected provider
 * and returns a new SessionProvider, and newInstance does the same from a bus given directly.
 */
package fi.valrano.app.session2;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SessionProviderFactory implements Factory<SessionProvider> {

	private final Provider<EventBus> eventBus;

	public SessionProviderFactory(Provider<EventBus> eventBus) {
		this.eventBus = eventBus;
	}

	@Override
	public SessionProvider get() {
		return newInstance(eventBus.get());
	}

	public static SessionProviderFactory create(Provider<EventBus> eventBus) {
		return new SessionProviderFactory(eventBus);
	}

	public static SessionProvider newInstance(EventBus eventBus) {
		return new SessionProvider(eventBus);
	}
}
