/*
 * Static setter that stores a NewAccountRegistrationPresenter in the fragment's public presenter
 * field, returned by getController2.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.registration3.NewAccountRegistrationPresenter;

public abstract class NewAccountFragmentInjector
{

    public static void setPresenter(final NewAccountFragment instance, final NewAccountRegistrationPresenter presenter)
    {
        instance.presenter = presenter;
    }
}
