/*
 * Selectable product option that carries a ProductId, a behind-menu flag, and mutable price and
 * availability that are filled in after construction. loadPrices fills the price fields from a
 * ProductPrices lookup, and updateAvailability sets status from a ProductAvailabilityCache. Until
 * those run, price is zero EUR, optionalPrice is absent and status is null.
 */
package fi.valrano.app.domain.model.specifiers;

import fi.valrano.app.availability.ProductAvailabilityCache;
import fi.valrano.app.availability3.Availability;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.catalog.IdNameModel;
import fi.valrano.app.domain.model.AbsentMonetaryAmount;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.menu2.Specifier;
import fi.valrano.app.purchase.products.model.ProductId;

import java.math.BigDecimal;

import org.parceler.Parcel;

@Parcel
public class ProductSpecifier extends IdNameModel {

    public final ProductId productId;

    public final boolean behindMenu;

    public MonetaryAmount price = MonetaryAmount.zero("EUR");
    public OptionalMonetaryAmount optionalPrice = AbsentMonetaryAmount.of("EUR");

    public Availability status;

    public ProductSpecifier(
        String id, String name,
        ProductId productId,
        boolean behindMenu
    ) {
        super(id, name);
        this.productId = productId;
        this.behindMenu = behindMenu;
    }

    public ProductSpecifier(Specifier specifier) {
        this(specifier.id, specifier.name, ProductId.of(specifier.productId), specifier.behindMenu);
    }

    public boolean hasPositivePrice() {
        // BigDecimal.compareTo equals 1 only for amounts above zero, so 0.00 EUR gives false and
        // 0.50 EUR gives true.
        return price.fold(false, m -> m.getAmount().compareTo(BigDecimal.ZERO) == 1);
    }

    public void updateAvailability(ProductAvailabilityCache pac) {
        status = pac.getSpecifierAvailability(this.getId());
    }

    public Availability getAvailability() {
        return status;
    }

    public boolean isAvailable() {
        // A status never set by updateAvailability stays null, which counts as unavailable.
        return status == Availability.AVAILABLE;
    }

    public OptionalMonetaryAmount getOptionalPrice() {
        return optionalPrice;
    }

    public ProductId getProductId() {
        return productId;
    }

    public void loadPrices(ProductPrices pp) {
        // Without a productId no lookup is made and the previous prices, by default zero and
        // absent, are kept.
        if (productId != null) {
            price = pp.priceOf(productId).orZero();
            optionalPrice = pp.basePriceOf(productId);
        }
    }

    public MonetaryAmount getPrice() {
        return price;
    }

    public boolean isBehindMenu() {
        return behindMenu;
    }

}
