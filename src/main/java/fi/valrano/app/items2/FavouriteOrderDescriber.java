/*
 * Builds a text summary of a favourite order by grouping its products under their root description
 * and adding up each product's getVersion value per description. Each group is rendered through a
 * plural resource. Groups are joined with blank lines in the order their descriptions first
 * appear.
 */
package fi.valrano.app.items2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.buildorder.OrderRowDescriber;
import fi.valrano.app.domain.model.order.FavouriteOrder;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.orderdisplay.NameFormatOptions;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FavouriteOrderDescriber {

    public final Context context;

    public final OrderRowDescriber formatter;

    public FavouriteOrderDescriber(Context context) {
        this.context = context;
        formatter = new OrderRowDescriber(context, new NameFormatOptions());
    }

    public String describe(FavouriteOrder favouriteOrder) {

        final Set<OrderProduct> products = favouriteOrder.getProductKeys();

        // LinkedHashMap keeps first-seen order; two products described as Pizza with versions 2
        // and 1 merge into one Pizza entry with count 3.
        Map<String, Integer> productTextMap = new LinkedHashMap<>(products.size());

        for (final OrderProduct product : products) {
            final String text = formatter.describeRoot(product);
            final int numProds = product.getVersion();

            final int currentNumber = NullSafe.unboxOrDefault(productTextMap.get(text), 0);

            productTextMap.put(text, currentNumber + numProds);
        }

        return StringUtils.joinMapped("\n\n", productTextMap.entrySet(), entry -> formatEntry((java.util.Map.Entry<String, Integer>) entry));
    }

    public final String formatEntry(Map.Entry<String, Integer> entry) {

        if (entry != null) {
            int numProds = entry.getValue();
            String text = entry.getKey();

            // The count is passed both to pick the plural form and as the first format argument,
            // with the description as the second.
            return context.getResources().getQuantityString(
                    R.plurals.generic_productRowDescription_rootName, numProds, numProds, text);

        } else {
            Assert.fail("null entry observed when creating favourite order description");
            return null;
        }
    }
}
