/*
 * Supplies the EventBus built by EventBusModule.provideEventBus, which installs a configured
 * default bus or, when installing fails, falls back to the existing default. get() calls the
 * module on every request and rejects null.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
  public final EventBusModule module;

  public EventBusFactory(EventBusModule module) {
    this.module = module;
  }

  public static EventBusFactory create(EventBusModule module) {
    return new EventBusFactory(module);
  }

  public static EventBus provideEventBus(EventBusModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }
}
