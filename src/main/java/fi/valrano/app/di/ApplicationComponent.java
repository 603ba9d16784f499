/*
 * Declares a small component that exposes the event bus and injects the TheApp application object.
 */
package fi.valrano.app.di;

import fi.valrano.app.TheApp;

public interface ApplicationComponent {

    org.greenrobot.eventbus.EventBus eventBus();

    void injectApplication(TheApp app);
}
