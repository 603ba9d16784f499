/*
 * Checks ProductAvailabilityCache lookups, where a product ref's own entry wins over its id's
 * entry and an unknown product is available, separate specifier availability, and how
 * ProductIdFormatter prints ids.
 */
package fi.valrano.app.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.valrano.app.availability3.Availability;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductRef;

import org.junit.Test;

public class ProductAvailabilityTest {

    @Test
    public void aProductInACategoryFallsBackToItsIdAndItsOwnEntryWins() {
        ProductAvailabilityCache cache = new ProductAvailabilityCache();
        ProductRef inBurgers = new ProductRef("42", "burgers");
        ProductRef inMeals = new ProductRef("42", "meals");
        // An empty cache reports every product available.
        assertTrue(cache.isRefAvailable(inBurgers));

        // An id entry covers the product in every category: both refs see it.
        cache.setIdAvailability(new ProductId("42"), Availability.NOT_IN_SELECTION);
        assertEquals(Availability.NOT_IN_SELECTION, cache.getAvailability(inBurgers));
        assertFalse(cache.isRefAvailable(inMeals));

        // The ref entry overrides the id entry for that ref only; the burgers ref still falls back
        // to the id.
        cache.setRefAvailability(inMeals, Availability.TEMPORARILY_OUT_OF_STOCK);
        assertEquals(Availability.TEMPORARILY_OUT_OF_STOCK, cache.getAvailability(inMeals));
        assertEquals(Availability.NOT_IN_SELECTION, cache.getAvailability(inBurgers));
        // An id with no entries and a null category is available.
        assertEquals(Availability.AVAILABLE, cache.getAvailability(new ProductRef("7", (String) null)));
    }

    @Test
    public void specifiersHaveTheirOwnAvailability() {
        ProductAvailabilityCache cache = new ProductAvailabilityCache();
        cache.setSpecifierAvailability("cheese", Availability.TEMPORARILY_OUT_OF_STOCK);
        assertFalse(cache.isSpecifierAvailable("cheese"));
        assertTrue(cache.isSpecifierAvailable("onion"));
    }

    @Test
    public void productIdsPrintQuotedAndTruncatedInParentheses() {
        assertEquals("ProductId(\"1234\")", ProductIdFormatter.toDisplayString(new ProductId("1234"), -1));
        // A limit of 4 keeps four characters and adds an ellipsis; with -1 the four-character id
        // prints whole, and empty and null ids get markers.
        assertEquals("ProductId(\"1234…\")", ProductIdFormatter.toDisplayString(new ProductId("123456"), 4));
        assertEquals("ProductId(<empty>)", ProductIdFormatter.toDisplayString(new ProductId(""), 4));
        assertEquals("<null>", ProductIdFormatter.toDisplayString(null, 4));
    }
}
