/*
 * Single shared PurchaseRestriction whose isAvailable always returns false; the private
 * constructor leaves INSTANCE as the only instance.
 */
package fi.valrano.app.buildorder2;

public final class NoOpFeatureFlag
    extends PurchaseRestriction
{
    public static final NoOpFeatureFlag INSTANCE = new NoOpFeatureFlag();
    private static final boolean ENABLED = false;

    private NoOpFeatureFlag()
    {
        super();
    }

    @Override
    public boolean isAvailable()
    {
        return ENABLED;
    }
}
