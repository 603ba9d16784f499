package fi.valrano.app.notifications;

import fi.valrano.app.settings.UserSettingsPresenter;

public abstract class UserSettingsInjector
{

    public static void injectPresenter(UserSettingsFragment fragment, UserSettingsPresenter presenter)
    {
        fragment.presenter = presenter;
    }

}
