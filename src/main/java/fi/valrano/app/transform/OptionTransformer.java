/*
 * A Step that turns a ProductSummary into a new ProductListItem. apply casts its input, so other
 * types fail with ClassCastException.
 */
package fi.valrano.app.transform;

import fi.valrano.app.catalog.ProductListItem;
import fi.valrano.app.menu2.ProductSummary;

public class OptionTransformer implements DelegatingTransformer.Step
{

    @Override
    public Object apply(Object from)
    {
        return toOption((ProductSummary) from);
    }

    public ProductListItem toOption(ProductSummary from)
    {
        return new ProductListItem(from);
    }
}
