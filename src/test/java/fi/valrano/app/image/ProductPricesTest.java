/*
 * Builds a server-style price list containing both valid and broken rows, converts it to the
 * domain price list through fi.valrano.app.image.ProductPrices, and checks what remains. Every
 * test starts from the list() fixture: three products and five extra-price rows. Conversion drops
 * rows that have no price, no parent or no entry at all, and returns null for the whole list when
 * the currency is missing. filterPrices, by contrast, keeps the requested product's extra row even
 * though that row's price is null.
 */
package fi.valrano.app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.purchase.products.model.ProductId;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductPricesTest {

    private static fi.valrano.app.menu2.ProductPrices.Price price(String amount) {
        fi.valrano.app.menu2.ProductPrices.Price price = new fi.valrano.app.menu2.ProductPrices.Price();
        price.price = new BigDecimal(amount);
        return price;
    }

    private static fi.valrano.app.menu2.ProductPrices.UpgradePrice upgrade(String parent, String child, String amount) {
        fi.valrano.app.menu2.ProductPrices.UpgradePrice upgrade = new fi.valrano.app.menu2.ProductPrices.UpgradePrice();
        upgrade.parentProductId = parent;
        upgrade.childProductId = child;
        // A null amount gives a row with a null price, which the conversion has to leave out.
        upgrade.price = amount == null ? null : new BigDecimal(amount);
        return upgrade;
    }

    /**
     * Product "3" has no price object. Of the extra rows, only the two under parent "1" are
     * complete: parent "2"'s row has no price, one row has no parent, and the last entry is null.
     */
    private static fi.valrano.app.menu2.ProductPrices list() {
        fi.valrano.app.menu2.ProductPrices dto = new fi.valrano.app.menu2.ProductPrices();
        dto.currencyCode = "EUR";
        dto.pricesByProducts = new HashMap<>();
        dto.pricesByProducts.put("1", price("5.90"));
        dto.pricesByProducts.put("2", price("2.50"));
        dto.pricesByProducts.put("3", null);
        dto.mandatoryAdditionalPrices = Arrays.asList(
                upgrade("1", "10", "0.50"), upgrade("1", "11", "1.00"), upgrade("2", "20", null),
                upgrade(null, "21", "1.00"), null);
        return dto;
    }

    @Test
    public void aPriceListKeepsItsValidRowsAndGroupsExtraPricesByParent() {
        // The second argument, 7, comes back as the restaurant id; the next test uses the
        // one-argument constructor.
        ProductPrices prices = new fi.valrano.app.image.ProductPrices(list(), 7).toPrices();

        assertEquals("EUR", prices.getCurrencyCode());
        assertEquals(Integer.valueOf(7), prices.getRestaurantId());
        assertEquals(new BigDecimal("5.90"), prices.priceOf(new ProductId("1")).orNull().getAmount());
        assertNotNull(prices.priceOf(new ProductId("2")).orNull());
        // A product without price data is left out, and reads as absent.
        assertNull(prices.priceOf(new ProductId("3")).orNull());
        // The list carries no base prices, so none is found even for a product that has a price.
        assertNull(prices.basePriceOf(new ProductId("1")).orNull());

        // Only parent "1" keeps complete rows, so the extra prices form a single group.
        assertEquals(1, prices.getMandatoryAdditionalPrices().size());
        assertEquals(new BigDecimal("1.00"), prices.additionalPriceOf(new ProductId("1"), new ProductId("11")).orNull().getAmount());
        // Child "20" reads as absent because its row had no price.
        assertNull(prices.additionalPriceOf(new ProductId("2"), new ProductId("20")).orNull());
    }

    @Test
    public void aPriceListWithoutCurrencyGivesNoPrices() {
        fi.valrano.app.menu2.ProductPrices dto = list();
        dto.currencyCode = null;
        // Without a currency, no prices object is built at all, not even one with an empty
        // currency.
        assertNull(new fi.valrano.app.image.ProductPrices(dto).toPrices());
    }

    @Test
    public void filteringKeepsOnlyTheAskedProductsAndTheirExtras() {
        // Ids are requested as integers and matched to the string key "2".
        fi.valrano.app.menu2.ProductPrices filtered = fi.valrano.app.menu2.ProductPrices.filterPrices(list(), Arrays.asList(2));
        assertEquals(Arrays.asList("2"), Arrays.asList(filtered.pricesByProducts.keySet().toArray()));
        assertEquals(1, filtered.mandatoryAdditionalPrices.size());
        // The kept extra row is parent "2"'s, and filtering does not drop it even though its price
        // is null.
        assertEquals("20", filtered.mandatoryAdditionalPrices.get(0).childProductId);
    }
}
