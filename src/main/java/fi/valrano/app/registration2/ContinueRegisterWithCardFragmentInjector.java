/*
 * Static setter that stores a ClubCardRegistration in the fragment's public presenter field,
 * returned by getController2.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.registration3.ClubCardRegistration;

public abstract class ContinueRegisterWithCardFragmentInjector
{

    public static void setPresenter(final ContinueRegisterWithCardFragment instance, final ClubCardRegistration presenter)
    {
        instance.presenter = presenter;
    }
}
