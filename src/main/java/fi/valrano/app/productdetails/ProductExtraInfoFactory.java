package fi.valrano.app.productdetails;

import dagger.internal.e;

public abstract class ProductExtraInfoFactory implements e
{

    /**
     * Creates a ProductExtraInfo, which takes no dependencies.
     */
    public static ProductExtraInfo create()
    {
        return new ProductExtraInfo();
    }

}
