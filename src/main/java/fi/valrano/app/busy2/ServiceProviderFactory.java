/*
 * Dagger factory that builds a PushTokenRegistrar from an Android Context, the MainApi and a
 * MessagingServiceComponent.Builder. get reads each of the three providers on every call and hands
 * the values to newInstance in constructor order, so each call yields a new registrar. create only
 * stores the providers and builds nothing. Callers that already hold the three values can call
 * newInstance directly.
 */
package fi.valrano.app.busy2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.navigation.MainApi;
import fi.valrano.mobile_services.MessagingServiceComponent;

import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<PushTokenRegistrar> {
  public final Provider<Context> contextProvider;

  public final Provider<MainApi> apiProvider;

  public final Provider<MessagingServiceComponent.Builder> senderProvider;

  public ServiceProviderFactory(Provider<Context> contextProvider, Provider<MainApi> apiProvider,
      Provider<MessagingServiceComponent.Builder> senderProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public PushTokenRegistrar get() {
    return newInstance(contextProvider.get(), apiProvider.get(), senderProvider.get());
  }

  public static ServiceProviderFactory create(Provider<Context> contextProvider,
      Provider<MainApi> apiProvider, Provider<MessagingServiceComponent.Builder> senderProvider) {
    return new ServiceProviderFactory(contextProvider, apiProvider, senderProvider);
  }

  public static PushTokenRegistrar newInstance(Context context, MainApi api, MessagingServiceComponent.Builder sender) {
    return new PushTokenRegistrar(context, api, sender);
  }
}
