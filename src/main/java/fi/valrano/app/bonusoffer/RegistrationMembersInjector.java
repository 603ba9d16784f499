package fi.valrano.app.bonusoffer;

import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.restaurant.ProductRepository;

/**
 * Each method assigns one BonusOfferFragment field. Which field is set follows from the body, not
 * the method name; for example, injectSettings sets productPriceRepository.
 */
public abstract class RegistrationMembersInjector {

    public static void injectSettings(BonusOfferFragment obj, ProductImageSource source) {
        obj.productPriceRepository = source;
    }

    public static void injectCallback(BonusOfferFragment obj, MainApi callback) {
        obj.anonymousClient = callback;
    }

    public static void injectRepository(BonusOfferFragment obj, ProductRepository repo) {
        obj.productRepository = repo;
    }

    public static void injectSession(BonusOfferFragment obj, RegionProvider service) {
        obj.regionOfUseService = service;
    }

}
