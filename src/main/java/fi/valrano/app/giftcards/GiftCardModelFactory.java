/*
 * Dagger factory that makes a new GiftCardFactory from an Android Context on every get call. The
 * static create wraps a context provider, and newInstance builds from a ready Context.
 */
package fi.valrano.app.giftcards;

import android.content.Context;
import dagger.internal.Factory;
import fi.valrano.app.feature.gift_cards.model.GiftCardFactory;
import javax.inject.Provider;

public final class GiftCardModelFactory implements Factory {

    public final Provider contextProvider;

    public GiftCardModelFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static GiftCardModelFactory create(Provider<Context> contextProvider) {
        return new GiftCardModelFactory(contextProvider);
    }

    public static GiftCardFactory newInstance(Context context) {
        return new GiftCardFactory(context);
    }

    @Override
    public GiftCardFactory get() {
        // The raw Provider result is cast to Context before being passed to newInstance.
        return newInstance((Context) this.contextProvider.get());
    }
}
