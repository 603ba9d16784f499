/*
 * Static setter that stores a ClubAccountRegistrationPresenter in the fragment's public presenter
 * field, which getController2 then returns.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.registration3.ClubAccountRegistrationPresenter;

public abstract class ClubAccountDetailsFragmentInjector
{

    public static void setPresenter(final ClubAccountDetailsFragment instance, final ClubAccountRegistrationPresenter presenter)
    {
        instance.presenter = presenter;
    }
}
