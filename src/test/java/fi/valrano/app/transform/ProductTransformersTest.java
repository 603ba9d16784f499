/*
 * Checks that the transformer chain maps a list of ProductSummary objects to ProductListItem
 * objects one by one, keeping their order. The name, id, image URL and orderability are carried
 * across.
 */
package fi.valrano.app.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fi.valrano.app.catalog.ProductListItem;
import fi.valrano.app.menu2.ProductSummary;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProductTransformersTest {

    /**
     * Builds an orderable summary; a null name or image URL is passed on as given.
     */
    private static ProductSummary summary(String id, String name, String imageUrl) {
        ProductSummary dto = new ProductSummary();
        dto.productId = id;
        dto.name = name;
        dto.productImageUrl = imageUrl;
        dto.isOrderable = true;
        return dto;
    }

    @Test
    public void productListIsMappedItemByItemInOrder() {
        // The chain ProductRepository builds for the product hierarchy.
        Transformer chain = new ListTransformer(new DelegatingTransformer(new OptionTransformer()));
        @SuppressWarnings("unchecked")
        List<ProductListItem> items = (List<ProductListItem>) chain.apply(Arrays.asList(
                summary("p-1", "Burger", "https://img/p-1.png"),
                summary("p-2", null, null)));

        assertEquals(2, items.size());
        assertEquals("Burger", items.get(0).getName());
        // The image is looked up by the product id and the image URL.
        assertEquals("p-1", items.get(0).getLabel());
        assertEquals("https://img/p-1.png", items.get(0).getDescription());
        // A product without a name gets an empty one.
        assertEquals("", items.get(1).getName());
        // A missing image URL stays null, unlike the name, which becomes empty; the orderable flag
        // is carried over unchanged.
        assertNull(items.get(1).getDescription());
        assertEquals(true, items.get(1).isOrderable());
    }
}
