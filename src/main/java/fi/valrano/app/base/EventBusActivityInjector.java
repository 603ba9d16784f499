/*
 * Sets BaseEventBusActivity.eventBus, which onCreate passes to NetworkStateTracker and onStart
 * registers on; null is tolerated.
 */
package fi.valrano.app.base;

import org.greenrobot.eventbus.EventBus;

/** Injects dependencies into {@link BaseEventBusActivity}. */
public abstract class EventBusActivityInjector
{
    public static void injectEventBus(BaseEventBusActivity baseEventBusActivity, EventBus eventBus)
    {
        baseEventBusActivity.eventBus = eventBus;
    }
}
