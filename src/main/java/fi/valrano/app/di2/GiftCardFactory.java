package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.feature.gift_cards.model.GiftCardModel;
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import javax.inject.Provider;

/**
 * AppModule.adaptGiftCard returns its argument unchanged, so this yields the very GiftCardModel
 * instance the provider supplies.
 */
public final class GiftCardFactory implements Factory<GiftCardLayoutOptionFactory> {
    public final AppModule appModule;

    public final Provider<GiftCardModel> modelProvider;

    public GiftCardFactory(AppModule appModule, Provider<GiftCardModel> modelProvider) {
        this.appModule = appModule;
        this.modelProvider = modelProvider;
    }

    public static GiftCardFactory create(AppModule appModule,
            Provider<GiftCardModel> modelProvider) {
        return new GiftCardFactory(appModule, modelProvider);
    }

    /**
     * Static form for an already resolved model. Nothing is wrapped around it.
     */
    public static GiftCardLayoutOptionFactory provideGiftCard(AppModule appModule,
            GiftCardModel model) {
        return Preconditions.e(appModule.adaptGiftCard(model));
    }

    @Override
    public GiftCardLayoutOptionFactory get() {
        return provideGiftCard(appModule, modelProvider.get());
    }
}
