/*
 * Keeps an LRU map from integer keys to entries, where each entry gathers listeners for one key
 * and runs at most one fetch at a time. put calls getEntry, which finds or creates the entry, then
 * calls add, which registers the listener and starts a fetch through the subclass when none is
 * running. When the subclass later calls setValue, the entry stores the result, calls deliver for
 * each waiting listener and then drops them. Every entry shares the cache's single CallManager.
 */
package fi.valrano.app.image;

import android.util.LruCache;

import fi.valrano.app.busy.CallManager;

import java.util.ArrayList;
import java.util.List;

public abstract class FetchCache<VALUE, LISTENER> {

    /**
     * The LruCache is built without overriding sizeOf, so the size passed to the constructor
     * counts entries, not bytes.
     */
    public final LruCache<Integer, FetchEntry<VALUE, LISTENER>> cache;

    public final CallManager executor = new CallManager();

    public FetchCache(int size) {
        cache = new LruCache<>(size);
    }

    /**
     * A fetch starts unless one is already running for this key, so callers may call this
     * repeatedly.
     */
    public void put(int productId, LISTENER listener) {
        getEntry(productId).add(listener);
    }

    public abstract static class FetchEntry<VALUE, LISTENER> {

        public final CallManager executor;
        public final int key;
        public final List<LISTENER> listeners;

        /**
         * Guarded by the entry's monitor: startFetch sets it to true and setValue sets it back to
         * false.
         */
        public boolean fetching;
        public VALUE value;

        public enum FetchState {
            FETCHING,
            NEEDS_FETCHING
        }

        public FetchEntry(CallManager executor, int key) {
            this.executor = executor;
            this.key = key;
            this.listeners = new ArrayList<>();
            this.fetching = false;
        }

        public abstract void fetch();

        /**
         * Duplicates are detected with equals through contains, so one listener gets one callback
         * per fetch however often it is added.
         */
        public final synchronized void addListener(LISTENER listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        /**
         * Called only from setValue in this class, after delivery, so listeners must register
         * again for the next fetch.
         */
        public synchronized void clearListeners() {
            listeners.clear();
        }

        /**
         * Reports only whether a fetch is running, so an entry whose value is already set still
         * counts as NEEDS_FETCHING and starts a new fetch on the next add.
         */
        public final synchronized FetchState getState() {
            if (fetching) {
                return FetchState.FETCHING;
            } else {
                return FetchState.NEEDS_FETCHING;
            }
        }

        /**
         * The check and the set happen under one lock, so of several concurrent callers only the
         * first goes on to fetch(). fetch() runs outside the lock, so a subclass enqueuing work
         * does not hold the entry's monitor.
         */
        public final void startFetch() {
            // "mutex"
            synchronized (this) {
                if (fetching) {
                    return;
                } else {
                    fetching = true;
                }
            }
            fetch();
        }

        /**
         * If two threads both read NEEDS_FETCHING here, startFetch checks the flag again under the
         * lock, so only one fetch is started.
         */
        public void add(LISTENER listener) {

            FetchState state;
            synchronized (this) {
                addListener(listener);
                state = getState();
            }

            switch (state) {
                case NEEDS_FETCHING:
                    startFetch();
                    break;
            }
        }

        public CallManager getExecutor() {
            return executor;
        }

        public int getKey() {
            return key;
        }

        public VALUE getValue() {
            return value;
        }

        /**
         * deliver runs while the entry's monitor is held, so a listener that calls back into this
         * entry from another thread will block until delivery ends.
         */
        public synchronized void notifyListeners(boolean cached) {
            for (LISTENER listener : listeners) {
                deliver(listener, cached);
            }
        }

        public abstract void deliver(LISTENER listener, boolean cached);

        /**
         * The flag is cleared before listeners are notified, and the list is emptied after they
         * are. cached is true only for a non-null value, so a fetch that ends with null notifies
         * every listener with false.
         */
        public synchronized void setValue(VALUE value) {
            this.fetching = false;
            this.value = value;
            notifyListeners(value != null);
            clearListeners();
        }

    }

    public abstract FetchEntry<VALUE, LISTENER> createEntry(CallManager executor, int key);

    public CallManager getExecutor() {
        return executor;
    }

    /**
     * Synchronized so two threads asking for the same missing key get one shared entry. The
     * LruCache get also marks the key as most recently used.
     */
    public synchronized FetchEntry<VALUE, LISTENER> getEntry(int key) {
        FetchEntry<VALUE, LISTENER> entry = cache.get(key);
        if (entry == null) {
            entry = createEntry(getExecutor(), key);
            cache.put(key, entry);
        }

        return entry;
    }

    /**
     * For an unseen key this creates an empty entry without starting a fetch and returns null.
     */
    public VALUE getValue(int key) {
        return getEntry(key).getValue();
    }

}
