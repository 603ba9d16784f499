/*
 * Static setters that write the package-private injected fields of ChangeProductChildFragment2, so
 * this class must stay in the same package as that fragment.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.image.ProductImageLoader;

public abstract class FragmentInjector
{
    public static void setPresenter(final ChangeProductChildFragment2 fragment, final ChangeProductChildFragment presenter)
    {
        fragment.presenter = presenter;
    }

    public static void setImageTracker(final ChangeProductChildFragment2 fragment, final ProductImageLoader imageTracker)
    {
        fragment.imageTracker = imageTracker;
    }
}
