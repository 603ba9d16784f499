/*
 * A Step that wraps a ProductDetails in a new ProductDetailsModel. apply casts its input, so any
 * other type throws ClassCastException.
 */
package fi.valrano.app.transform;

import fi.valrano.app.catalog.ProductDetailsModel;
import fi.valrano.app.menu2.ProductDetails;

public class ModelTransformer implements DelegatingTransformer.Step
{

    @Override
    public Object apply(Object from)
    {
        return toModel((ProductDetails) from);
    }

    public ProductDetailsModel toModel(ProductDetails from)
    {
        return new ProductDetailsModel(from);
    }
}
