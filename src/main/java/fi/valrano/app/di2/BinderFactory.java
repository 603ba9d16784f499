package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.domain.EventBroker;
import fi.valrano.app.domain.EventHandler;

import javax.inject.Provider;

/**
 * Supplies EventHandler as the unchanged EventBroker from keyProvider. A provider of any other
 * type fails the cast in get().
 */
public final class BinderFactory implements Factory<EventHandler> {
  public final AppModule2 module;

  public final Provider keyProvider;

  public BinderFactory(AppModule2 module, Provider keyProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
  }

  public static BinderFactory create(AppModule2 module, Provider keyProvider) {
    return new BinderFactory(module, keyProvider);
  }

  public static EventHandler provideBinder(AppModule2 instance, EventBroker broker) {
    return Preconditions.checkNotNullFromProvides(instance.bindBroker(broker));
  }

  @Override
  public EventHandler get() {
    return provideBinder(module, (EventBroker) keyProvider.get());
  }
}
