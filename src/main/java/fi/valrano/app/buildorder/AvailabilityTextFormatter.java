/*
 * Turns an AvailabilityMap into user-facing text that explains why products or specifiers cannot
 * be ordered. The constructor reads two resource strings for each availability state: a plain
 * description and a format string. buildAvailabilityText then builds one line per availability
 * key, first for products and then for specifiers, and joins the two blocks with newlines. Each
 * line fills the state's format with the sorted, locale-joined names. It falls back to the plain
 * description when there are no names or the state has no format.
 */
package fi.valrano.app.buildorder;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.availability.Product;
import fi.valrano.app.availability3.Availability;
import fi.valrano.app.buildorder2.AvailabilityMap;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.LocaleUtils;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailabilityTextFormatter
{
    public final Context context;
    /**
     * Fallback text for each state, returned when there are no names to list or the state has no
     * format; a state missing here yields null.
     */
    public final Map<Availability, String> descriptions;
    /**
     * Format strings that take the joined names as their only argument, keyed by the same five
     * states as descriptions.
     */
    public final Map<Availability, String> formats;

    public AvailabilityTextFormatter(Context context)
    {
        this.context = context;

        descriptions = new HashMap<>();
        descriptions.put(Availability.TEMPORARILY_OUT_OF_STOCK, context.getString(R.string.purchase_buildorder_itemOutOfStock_description));
        descriptions.put(Availability.NOT_IN_SELECTION, context.getString(R.string.purchase_buildorder_itemNotInSelection_description));
        descriptions.put(Availability.NOT_ORDERABLE, context.getString(R.string.purchase_buildorder_itemNotOrderable_description));
        descriptions.put(Availability.AGE_RESTRICTED, context.getString(R.string.product_unavailability_reason_alcohol));
        descriptions.put(Availability.SALE_TIME_RESTRICTED, context.getString(R.string.purchase_buildorder_itemWithSaleTimeRestriction_description));

        formats = new HashMap<>();
        formats.put(Availability.TEMPORARILY_OUT_OF_STOCK, context.getString(R.string.purchase_buildorder_itemOutOfStock_format));
        formats.put(Availability.NOT_IN_SELECTION, context.getString(R.string.purchase_buildorder_itemNotInSelection_format));
        formats.put(Availability.NOT_ORDERABLE, context.getString(R.string.purchase_buildorder_itemNotOrderable_format));
        formats.put(Availability.AGE_RESTRICTED, context.getString(R.string.product_unavailability_reason_alcohol_format));
        formats.put(Availability.SALE_TIME_RESTRICTED, context.getString(R.string.purchase_buildorder_itemWithSaleTimeRestriction_format));
    }

    public String buildAvailabilityText(AvailabilityMap map)
    {
        // Builds two newline-joined blocks in a fixed order: one line per product availability
        // key, then one line per specifier availability key.
        List<String> lists = Arrays.asList(
            StringUtils.joinIterator("\n", map.availabilityKeys(), availability -> getProductNamesText(map, (Availability) availability)),
            StringUtils.joinIterator("\n", map.specifierAvailabilities(), availability -> getSpecifierNamesText(map, (Availability) availability))
        );
        // Joins the product block and the specifier block with a newline, passing each through the
        // identity function.
        return StringUtils.joinMapped("\n", lists, StringUtils.identityFunction);
    }

    public final String getProductNamesText(AvailabilityMap map, Availability availability)
    {
        // A null availability returns null without reading the map.
        return availability != null
                ? formatProductNames(availability, map.productsFor(availability))
                : null;
    }

    public final String getSpecifierNamesText(AvailabilityMap map, Availability availability)
    {
        return availability != null
                ? formatSpecifierNames(availability, map.specifiersFor(availability))
                : null;
    }

    public String getAvailabilityText(Availability availability)
    {
        // With null specifiers, the empty check in formatSpecifierNames always takes the fallback,
        // so this returns the plain description, or null for a state with no description.
        return formatSpecifierNames(availability, null);
    }

    public final String formatProductNames(Availability availability, Collection<Product> products)
    {
        // Null or empty products, or a state without a format, skip the name listing and return
        // the description.
        if (NullSafe.isNullOrEmpty(products) || !formats.containsKey(availability))
        {
            return descriptions.get(availability);
        }

        List<String> productNames = new ArrayList<>(products.size());
        // sortedWith returns a new sorted list, so the caller's collection keeps its own order.
        for (Product p : kotlin.collections.CollectionsKt.sortedWith(products, ProductComparatorsKt.getProductComparator()))
        {
            productNames.add(p.getName());
        }

        String names = StringUtils.joinWithLocalizedSeparators(productNames, context.getResources());
        // Guards against a non-empty product collection whose joined names still come out empty.
        Assert.checkMessage(!names.isEmpty(), "No product names were found for availability text!");

        // Formats with the locale that LocaleUtils resolves for the context.
        return String.format(LocaleUtils.getLocale(context), formats.get(availability), names);
    }

    public final String formatSpecifierNames(Availability availability, Collection<ProductSpecifier> specifiers)
    {
        // Same rules as for products: no specifiers, or no format for the state, gives the plain
        // description.
        if (NullSafe.isNullOrEmpty(specifiers) || !formats.containsKey(availability))
        {
            return descriptions.get(availability);
        }

        List<String> specifierNames = new ArrayList<>(specifiers.size());
        for (ProductSpecifier p : kotlin.collections.CollectionsKt.sortedWith(specifiers, ProductComparatorsKt.getSpecifierComparator()))
        {
            specifierNames.add(p.getName());
        }

        String names = StringUtils.joinWithLocalizedSeparators(specifierNames, context.getResources());
        Assert.checkMessage(!names.isEmpty(), "No specifier names were found for availability text!");

        return String.format(LocaleUtils.getLocale(context), formats.get(availability), names);
    }
}
