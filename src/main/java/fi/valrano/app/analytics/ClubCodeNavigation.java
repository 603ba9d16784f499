/*
 * Navigation contract where going back defaults to doing nothing, so implementers need only supply
 * page and region navigation.
 */
package fi.valrano.app.analytics;

import fi.valrano.app.catalog.RegionOfUse;

public interface ClubCodeNavigation {
    default void navigateBack() {
    }

    void navigateToPage(int page, int pageCount);

    void navigateToDetails(RegionOfUse region);

    abstract class DefaultNavigation {
        public static void bind(ClubCodeNavigation navigation) {
        }
    }
}
