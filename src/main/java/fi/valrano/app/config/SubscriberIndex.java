/*
 * Implements the event bus's SubscriberInfoIndex and returns null for every class it is asked
 * about.
 */
package fi.valrano.app.config;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The subscriber index the event bus is built with. The build runs no annotation processor, so no
 * class is indexed here and the bus finds each subscriber's methods by reflection.
 */
public class SubscriberIndex implements SubscriberInfoIndex
{
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass)
    {
        return null;
    }
}
