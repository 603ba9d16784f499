/*
 * Dagger factory that supplies SessionService instances. get pulls an ApiServiceFactory from the
 * injected provider on each call and wraps it in a new SessionService, while the static create and
 * newInstance build the factory or the service directly.
 */
package fi.valrano.app.session2;

import dagger.internal.Factory;

import fi.valrano.app.navigation.ApiServiceFactory;

import javax.inject.Provider;

public final class SessionServiceFactory implements Factory<SessionService> {

	private final Provider<ApiServiceFactory> serviceContainer;

	public SessionServiceFactory(Provider<ApiServiceFactory> serviceContainer) {
		this.serviceContainer = serviceContainer;
	}

	@Override
	public SessionService get() {
		return newInstance(serviceContainer.get());
	}

	public static SessionServiceFactory create(Provider<ApiServiceFactory> serviceContainer) {
		return new SessionServiceFactory(serviceContainer);
	}

	public static SessionService newInstance(ApiServiceFactory serviceContainer) {
		return new SessionService(serviceContainer);
	}
}
