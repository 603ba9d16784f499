/*
 * Resolves the messaging delegate's three inputs only when get() runs. At that point it fetches
 * the Application, the Context and the PushTokenRegistrar in that order and passes them with the
 * held AppModule2 to the static provideMessaging. The Application and the Context come from
 * separate providers, so they need not be the same object. A null from the module method is
 * rejected with a NullPointerException.
 */
package fi.valrano.app.di2;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.core.messaging.MessagingDelegate;

import javax.inject.Provider;

/**
 * Supplies the MessagingDelegate from AppModule2.provideMessaging, which takes the Application, a
 * separate Context and the push token registrar.
 */
public final class ProvideMessagingFactory implements Factory<MessagingDelegate> {
  public final AppModule2 module;

  public final Provider<Application> applicationProvider;

  /**
   * This is bound apart from applicationProvider; whatever Context the graph binds is the one that
   * reaches provideMessaging.
   */
  public final Provider<Context> contextProvider;

  public final Provider<PushTokenRegistrar> pushTokenRegistrarProvider;

  public ProvideMessagingFactory(AppModule2 module, Provider<Application> applicationProvider,
      Provider<Context> contextProvider,
      Provider<PushTokenRegistrar> pushTokenRegistrarProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.pushTokenRegistrarProvider = pushTokenRegistrarProvider;
  }

  @Override
  public MessagingDelegate get() {
    return provideMessaging(module, applicationProvider.get(), contextProvider.get(), pushTokenRegistrarProvider.get());
  }

  public static ProvideMessagingFactory create(AppModule2 module,
      Provider<Application> applicationProvider, Provider<Context> contextProvider,
      Provider<PushTokenRegistrar> pushTokenRegistrarProvider) {
    // The constructor only stores the providers; none of them is read until get().
    return new ProvideMessagingFactory(module, applicationProvider, contextProvider, pushTokenRegistrarProvider);
  }

  public static MessagingDelegate provideMessaging(AppModule2 instance,
      Application application, Context context, PushTokenRegistrar pushTokenRegistrar) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessaging(application, context, pushTokenRegistrar));
  }
}
