/*
 * Supplies a UserInfoFragment's two dependencies, the screen provider and the user info presenter,
 * by writing its fields directly. Each method sets only its own field, so both must be called to
 * wire the fragment fully.
 */
package fi.valrano.app.notifications;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.settings.UserInfoPresenter;

public abstract class PairInjector
{

    public static void injectNavigatorProvider(UserInfoFragment fragment, ScreenProvider navigatorProvider)
    {
        fragment.navigatorProvider = navigatorProvider;
    }

    public static void injectUserInfoController(UserInfoFragment fragment, UserInfoPresenter userInfoController)
    {
        fragment.userInfoController = userInfoController;
    }

}
