/*
 * Produces a BusyTracker by passing the EventBus from its provider to AppModule2.provideRouter.
 * get() fetches the EventBus and calls the module method on every invocation, so reuse of one
 * tracker depends on the module or on scoping outside this class.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.busy2.BusyTracker;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProvideRouterFactory implements Factory<BusyTracker> {
  public final AppModule2 module;

  public final Provider<EventBus> eventBusProvider;

  public ProvideRouterFactory(AppModule2 module, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public BusyTracker get() {
    return provideRouter(module, eventBusProvider.get());
  }

  public static ProvideRouterFactory create(AppModule2 module,
      Provider<EventBus> eventBusProvider) {
    return new ProvideRouterFactory(module, eventBusProvider);
  }

  public static BusyTracker provideRouter(AppModule2 instance, EventBus eventBus) {
    // This fails with a NullPointerException if provideRouter returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRouter(eventBus));
  }
}
