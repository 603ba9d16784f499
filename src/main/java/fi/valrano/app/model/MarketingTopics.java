/*
 * Wraps a list of marketing topics, each with id, name, analytics id, icon URL pattern and
 * subscription flag.
 */
package fi.valrano.app.model;

import fi.valrano.app.util2.ApiHint;

import java.util.List;

public class MarketingTopics {
    public List<MarketingTopic> marketingTopics;

    /**
     * The no-argument constructors leave every field at its default, so the list is null until
     * assigned.
     */
    @ApiHint
    public MarketingTopics() {}

    public static class MarketingTopic {
        public int id;
        public String name;
        public String analyticsId;
        public String iconUrlPattern;
        public boolean subscribed;

        @ApiHint
        public MarketingTopic() {}

    }
}
