/*
 * Supplies AppStatusTracker by resolving an EventBus from busProvider and handing it to
 * EventBusModule.provideAdapter, which builds the tracker through ActivityStatusTracker.create.
 * Every get() calls the module again, and checkNotNullFromProvides turns a null result into a
 * NullPointerException instead of passing it on.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.lifecycle.AppStatusTracker;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AdapterFactory implements Factory<AppStatusTracker> {
  public final EventBusModule module;

  public final Provider busProvider;

  public AdapterFactory(EventBusModule module, Provider busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  public static AdapterFactory create(EventBusModule module, Provider busProvider) {
    return new AdapterFactory(module, busProvider);
  }

  public static AppStatusTracker provideAdapterInstance(EventBusModule instance, EventBus bus) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdapter(bus));
  }

  @Override
  public AppStatusTracker get() {
    return provideAdapterInstance(module, (EventBus) busProvider.get());
  }
}
