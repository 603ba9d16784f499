/*
 * Fetches localized text lists for the current country and hands one randomly picked, non-empty
 * phrase for a given key to a callback. A successful fetch replaces the stored map and remembers
 * its country. A failed fetch falls back to the stored map only when that map was loaded for the
 * same country. Nothing is delivered when the key has no phrases, the picked phrase is empty, or a
 * failure has no usable fallback.
 */
package fi.valrano.app.image;

import android.text.TextUtils;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.util2.NullSafe;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextsLoader {
    private static final Logger logger = LoggerFactory.getLogger(TextsLoader.class.getSimpleName());

    public static interface TextCallback {
        void onText(String text);
    }

    /**
     * Each key carries the string used to look up its phrase list in the fetched map.
     */
    public static enum TextKey {
        SETTINGS("settings"),
        COUPON("coupon"),
        COUPON_TERMS("couponConditions");

        public static TextKey[] all() {
            return new TextKey[] {
                    SETTINGS,
                    COUPON,
                    COUPON_TERMS
            };
        }

        private String key;

        private TextKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private final Random random = new Random();

    private final MainApi api;
    private final RegionProvider preferences;

    /**
     * Last successful response; null until the first success.
     */
    private Map<String, List<String>> texts = null;
    /**
     * Country the stored texts were fetched for, compared on failure.
     */
    private String currentLanguage;

    public TextsLoader(MainApi api, RegionProvider preferences) {
        this.api = api;
        this.preferences = preferences;
    }

    public void fetchTexts(final TextKey key, final TextCallback callback) {
        // Captured once, so the result is stored and compared under the country it was requested
        // for even if the preference changes meanwhile.
        final String country = preferences.getCountryCode();
        logger.debug("Fetching texts...");

        // A new CallManager per fetch, so separate fetches do not share a manager.
        CallManager executor = new CallManager();

        RetrofitCallback listener = new RetrofitCallback<Map<String, List<String>>>() {
            @Override
            public void onResult(Map<String, List<String>> texts) {
                logger.debug("Fetch completed!");
                TextsLoader.this.texts = texts;
                currentLanguage = country;
                deliverRandomText(key, callback);
            }

            @Override
            public void afterError(NetworkException error) {
                super.afterError(error);

                // For example, with texts stored from "fi", a failed "fi" fetch still delivers a
                // phrase, while a failed "sv" fetch delivers nothing.
                if(texts != null && country.equals(currentLanguage)) {
                    logger.debug("Text fetch failed. Old data found.");
                    deliverRandomText(key, callback);
                } else {
                    logger.debug("Text fetch failed.");
                }
            }
        };
        executor.enqueue(api.getTexts(country), listener);
    }

    private void deliverRandomText(final TextKey key, final TextCallback callback) {
        // Expects texts to be non-null; both callers reach here only after texts is set.
        List<String> phrases = texts.get(key.getKey());
        if(!NullSafe.isNullOrEmpty(phrases)) {
            // nextInt(size) returns 0 to size-1, for example 0, 1 or 2 for three phrases, each
            // equally likely.
            final int random_id = random.nextInt(phrases.size());
            String text = phrases.get(random_id);

            // A null or empty phrase is dropped rather than re-picked, so the callback may not
            // fire.
            if(!TextUtils.isEmpty(text)) {
                callback.onText(text);
            }
        }
    }
}
