/*
 * Static factory that returns a new ProductExtraInfo, which needs no dependencies.
 */
package fi.valrano.app.productdetails;

import dagger.internal.Factory;

public abstract class ProductExtraInfoFactory implements Factory
{

    public static ProductExtraInfo create()
    {
        return new ProductExtraInfo();
    }

}
