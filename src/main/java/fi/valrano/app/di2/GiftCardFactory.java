/*
 * Binds GiftCardLayoutOptionFactory to the gift card model type, so any request for the layout
 * option factory is served by whatever the model provider returns.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import javax.inject.Provider;

/**
 * AppModule.adaptGiftCard returns its argument unchanged, so this yields the very GiftCardFactory model
 * instance the provider supplies.
 */
public final class GiftCardFactory implements Factory<GiftCardLayoutOptionFactory> {
    public final AppModule appModule;

    /**
     * Fully qualified because this class has the same simple name, GiftCardFactory, as the model
     * type it adapts.
     */
    public final Provider<fi.valrano.app.feature.gift_cards.model.GiftCardFactory> modelProvider;

    public GiftCardFactory(AppModule appModule, Provider<fi.valrano.app.feature.gift_cards.model.GiftCardFactory> modelProvider) {
        this.appModule = appModule;
        this.modelProvider = modelProvider;
    }

    public static GiftCardFactory create(AppModule appModule,
            Provider<fi.valrano.app.feature.gift_cards.model.GiftCardFactory> modelProvider) {
        return new GiftCardFactory(appModule, modelProvider);
    }

    public static GiftCardLayoutOptionFactory provideGiftCard(AppModule appModule,
            fi.valrano.app.feature.gift_cards.model.GiftCardFactory model) {
        // Because adaptGiftCard passes its argument through, a null from the model provider throws
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(appModule.adaptGiftCard(model));
    }

    @Override
    public GiftCardLayoutOptionFactory get() {
        return provideGiftCard(appModule, modelProvider.get());
    }
}
