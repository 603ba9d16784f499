/*
 * Offers a static create that builds a MessageCenterFragment, passing the MessageCenter, analytics
 * sink, config repository and screen provider to its constructor in that order.
 */
package fi.valrano.app.messages;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.messagecenter.MessageCenter;
import fi.valrano.app.messagecenter.MessageCenterFragment;

public abstract class MessageCenterProvider implements Factory {

    public static MessageCenterFragment create(MessageCenter center, AnalyticsEventSink store,
                                        ConfigRepository config, ScreenProvider tracker) {
        return new MessageCenterFragment(center, store, config, tracker);
    }

}
