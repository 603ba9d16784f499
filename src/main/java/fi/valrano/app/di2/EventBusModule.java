package fi.valrano.app.di2;

import fi.valrano.app.lifecycle.AppStatusTracker;
import fi.valrano.app.lifecycle.ActivityStatusTracker;
import fi.valrano.app.config.SubscriberIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class EventBusModule {
  /**
   * The bus is built with the SubscriberIndex. Only an EventBusException triggers the fallback
   * below; any other exception propagates.
   */
  public EventBus provideEventBus() {
    try {
      return EventBus.builder()
          // Not eventInheritance: SessionManager posts its events as lambdas and anonymous
          // classes of the SessionSupplier / SessionMarker interfaces the subscribers take.
          .logNoSubscriberMessages(false)
          .addIndex(new SubscriberIndex())
          .installDefaultEventBus();
    } catch (EventBusException e) {
      // fall back to the default bus unless it is a subclass
      EventBus bus = EventBus.getDefault();
      // Exact class comparison, so a subclass of EventBus never passes, whereas instanceof would
      // accept it.
      if (bus.getClass() != EventBus.class) {
        throw e;
      }

      return bus;
    }
  }

  public AppStatusTracker provideAdapter(EventBus bus) {
    return ActivityStatusTracker.create(bus);
  }
}
