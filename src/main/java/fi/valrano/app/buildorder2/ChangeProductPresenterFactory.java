/*
 * Static factory that builds a ChangeProductChildFragment, passing a ScreenProvider and a
 * SalesSessionFactory to its constructor in that order.
 */
package fi.valrano.app.buildorder2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.productselection.SalesSessionFactory;

public abstract class ChangeProductPresenterFactory
    implements Factory<ChangeProductChildFragment>
{
    public static ChangeProductChildFragment create(final ScreenProvider screenProvider,
                                                    final SalesSessionFactory sessionFactory)
    {
        return new ChangeProductChildFragment(
            screenProvider,
            sessionFactory);
    }
}
