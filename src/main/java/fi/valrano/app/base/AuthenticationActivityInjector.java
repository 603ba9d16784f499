/*
 * Static setters that fill two AuthenticationActivity fields: the LoginComponent goes into
 * stateStore and the BusyTracker into disposer. Each call overwrites the field and makes no null
 * check.
 */
package fi.valrano.app.base;

import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.login.LoginComponent;
import fi.valrano.app.ui.activity.AuthenticationActivity;

/** Injects dependencies into {@link AuthenticationActivity}. */
public abstract class AuthenticationActivityInjector
{
    public static void setNavigator(AuthenticationActivity authenticationActivity, LoginComponent loginComponent)
    {
        authenticationActivity.stateStore = loginComponent;
    }

    public static void setSessionManager(AuthenticationActivity authenticationActivity, BusyTracker busyTracker)
    {
        authenticationActivity.disposer = busyTracker;
    }
}
