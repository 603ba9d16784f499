/*
 * CategoryOrderComparator sorts coupon categories by their place in a CategoryConfiguration's
 * list, and CouponCategory.fromValue maps names to categories.
 */
package fi.valrano.app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CategoryOrderTest {

    @Test
    public void categoriesFollowTheConfiguredOrderAndUnlistedOnesGoLast() {
        CategoryConfiguration configuration = new CategoryConfiguration(true,
                Arrays.asList(CouponCategory.PRODUCTS, CouponCategory.FAVOURITES));
        List<CouponCategory> categories = new ArrayList<>(CouponCategory.Companion.all());
        categories.sort(new CategoryOrderComparator(configuration));
        // COUPONS is not in the configured list, so it sorts after both listed categories; the
        // default configuration keeps the order of all().
        assertEquals(Arrays.asList(CouponCategory.PRODUCTS, CouponCategory.FAVOURITES, CouponCategory.COUPONS), categories);
        assertEquals(CouponCategory.Companion.all(), CategoryConfiguration.Companion.getDEFAULT().getCategoryOrder());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aCategoryListedTwiceIsRejected() {
        // The constructor checks the list for repeats and throws IllegalArgumentException.
        new CategoryConfiguration(true, Arrays.asList(CouponCategory.COUPONS, CouponCategory.COUPONS));
    }

    @Test
    public void categoryNamesMapToCategories() {
        assertEquals(CouponCategory.FAVOURITES, CouponCategory.Companion.fromValue("FAVOURITES"));
        // Matching is case-sensitive: the lower-case name gives null, not an exception.
        assertNull(CouponCategory.Companion.fromValue("favourites"));
    }
}
