package fi.valrano.app.util2;

import java.lang.ref.WeakReference;

/**
 * Event subscriber holding its target weakly; unregisters itself once the target is gone.
 */
public abstract class WeakEventSubscriber<T>
{
    private final WeakReference<T> target;
    public final org.greenrobot.eventbus.EventBus eventBus;

    public WeakEventSubscriber(org.greenrobot.eventbus.EventBus eventBus, T target)
    {
        this.eventBus = eventBus;
        this.target = new WeakReference<>(target);
    }

    /**
     * Returns null once the target has been garbage collected, and at that point calls unregister
     * on the bus.
     */
    public T getTarget()
    {
        T t = target.get();
        if (t == null)
            unregister();
        return t;
    }

    public void unregister()
    {
        eventBus.unregister(this);
    }
}
