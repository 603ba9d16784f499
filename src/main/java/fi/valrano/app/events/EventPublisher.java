/*
 * Base class that posts RequestResult events onto the EventBus given to its constructor.
 */
package fi.valrano.app.events;

import org.greenrobot.eventbus.EventBus;

public abstract class EventPublisher {

    public final EventBus eventBus;

    public EventPublisher(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void post(RequestResult result) {
        eventBus.post(result);
    }
}
