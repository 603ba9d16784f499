/*
 * Static setters that each assign one dependency to a LandingPageFragment field: the controller,
 * the navigator, the product image loader and the region links service. No method checks its
 * argument, so passing null leaves that field null for the fragment.
 */
package fi.valrano.app.landing;

import fi.valrano.app.bonusoffer.BonusOfferFragment;
import fi.valrano.app.busy2.ProductLookup;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.ui.navigation.Navigator;

/**
 * Assigns injected dependencies to {@link LandingPageFragment}.
 */
public abstract class RegistrationMembersInjector {
    public static void injectController(LandingPageFragment fragment, BonusOfferFragment controller) {
        fragment.controller = controller;
    }

    public static void injectNavigator(LandingPageFragment fragment, Navigator navigator) {
        fragment.navigator = navigator;
    }

    public static void injectProductImageRepository(LandingPageFragment fragment, ProductImageLoader productImageRepository) {
        fragment.productImageRepository = productImageRepository;
    }

    public static void injectRegionLinksService(LandingPageFragment fragment, ProductLookup regionLinksService) {
        fragment.regionLinksService = regionLinksService;
    }
}
