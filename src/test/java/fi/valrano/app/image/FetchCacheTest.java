/*
 * Tests FetchCache's sharing: puts for one key while a fetch is pending join that fetch, and each
 * distinct listener hears the result once. A put after delivery starts a new fetch. The test
 * answers fetches by hand through setValue, so nothing runs in the background.
 */
package fi.valrano.app.image;

import static org.junit.Assert.assertEquals;

import fi.valrano.app.busy.CallManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FetchCacheTest {

    private final List<String> heard = new ArrayList<>();

    /** A listener that writes what it hears, under its name, into heard. */
    class Ear {
        final String name;

        Ear(String name) {
            this.name = name;
        }
    }

    /** Entries that record their fetches; the test answers them through setValue. */
    class Cache extends FetchCache<String, Ear> {
        /**
         * Entries are kept in the order their fetch started, so the test can answer a given one.
         */
        final List<FetchEntry<String, Ear>> started = new ArrayList<>();

        Cache() {
            super(2);
        }

        @Override
        public FetchEntry<String, Ear> createEntry(CallManager executor, int key) {
            return new FetchEntry<String, Ear>(executor, key) {
                @Override
                public void fetch() {
                    started.add(this);
                }

                @Override
                public void deliver(Ear listener, boolean cached) {
                    heard.add(listener.name + " " + getKey() + ":" + cached);
                }
            };
        }
    }

    @Test
    public void requestsForOneKeyShareAFetchAndEachListenerHearsOnce() {
        Cache cache = new Cache();
        Ear first = new Ear("first");
        Ear second = new Ear("second");

        cache.put(7, first);
        cache.put(7, second);
        // Putting the same listener again for a pending key does not add it twice.
        cache.put(7, first);
        assertEquals(1, cache.started.size());

        cache.started.get(0).setValue("menu");
        // With a non-null value, every waiting listener hears true.
        assertEquals(Arrays.asList("first 7:true", "second 7:true"), heard);
        assertEquals("menu", cache.getValue(7));

        // A later request fetches again; a failed fetch (null) reports false and clears the value.
        cache.put(7, first);
        assertEquals(2, cache.started.size());
        // A null value delivers false to the listener and leaves no value cached for the key.
        cache.started.get(1).setValue(null);
        assertEquals(Arrays.asList("first 7:true", "second 7:true", "first 7:false"), heard);
        assertEquals(null, cache.getValue(7));
    }
}
