/*
 * Defines the menu product model shared by category items and grouped child products:
 * availability, sale time windows, pricing, children and lookup. Prices are refreshed by
 * updatePrices, which takes an optional parent so that a child can be priced relative to it. The
 * one-argument form passes no parent. applyFilter pushes availability from a cache down the
 * product tree, and findChild searches a product's groups by id.
 */
package fi.valrano.app.availability;

import fi.valrano.app.availability3.Availability;
import fi.valrano.app.availability3.AvailabilityAware;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductRef;

import java.util.List;

import org.joda.time.LocalTime;

public interface Product extends AvailabilityAware {
    boolean hasRemovableProducts();

    LocalTime getSaleStartTime();

    LocalTime getSaleEndTime();

    DateTimeDTO getSaleStarts();

    ProductId getProductId();

    ProductRef getProductRef();

    List getInfoTexts();

    List getChildren();

    boolean isAlcohol();

    String getName();

    ProductId getChildIdWithInfoApi();

    OptionalMonetaryAmount getPrice();

    Availability getAvailability();

    String getProductNumber();

    void updatePrices(ProductPrices priceCache, Product parent);

    default void updatePrices(ProductPrices priceCache) {
        // A null parent suits only top-level items, because ProductWithUpgrade calls Assert.fail
        // when its parent is null.
        updatePrices(priceCache, null);
    }

    boolean isHiddenOutsideSaleTime();

    boolean hasInfoApi();

    void applyFilter(ProductAvailabilityCache filter);

    DateTimeDTO getSaleEnds();

    ProductSpecifierGroup getSpecifierGroup();

    OptionalMonetaryAmount getDiscount();

    ProductWithUpgrade findChild(int groupNumber, ProductId productId);

    abstract class DefaultImpls {
        // Calls updatePrices with the parent left out when bit 2 of the mask is set
        public static void updatePrices(Product product, ProductPrices priceCache, Product parent, int defaultsMask, Object marker) {
            // A non-null marker signals a super call with default arguments, which this bridge
            // refuses.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePrices");
            }
            // Example: a mask of 2 sends null even when a parent was given, while a mask of 0
            // passes the parent through unchanged.
            product.updatePrices(priceCache, (defaultsMask & 2) != 0 ? null : parent);
        }
    }
}
