/*
 * Static setters that put four dependencies into a BonusOfferFragment: a ProductImageSource stored
 * as productPriceRepository, a MainApi stored as anonymousClient, a ProductRepository and a
 * RegionProvider.
 */
package fi.valrano.app.bonusoffer;

import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.restaurant.ProductRepository;

/**
 * Each method assigns one BonusOfferFragment field.
 */
public abstract class RegistrationMembersInjector {

    public static void injectProductPriceRepository(BonusOfferFragment obj, ProductImageSource source) {
        obj.productPriceRepository = source;
    }

    public static void injectAnonymousClient(BonusOfferFragment obj, MainApi callback) {
        obj.anonymousClient = callback;
    }

    public static void injectProductRepository(BonusOfferFragment obj, ProductRepository repo) {
        obj.productRepository = repo;
    }

    public static void injectRegionOfUseService(BonusOfferFragment obj, RegionProvider service) {
        obj.regionOfUseService = service;
    }

}
