/*
 * Sets up the process. The base context goes through LocaleManager first. onCreate then starts
 * crash reporting, builds and injects the application component, attaches the injected status
 * tracker, and builds the full-screen component on top of the application component. The accessors
 * hand out that full-screen component or what it provides, so they need onCreate to have run.
 */
package fi.valrano.app;

import android.app.Application;
import android.content.Context;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.LocaleManager;
import fi.valrano.app.di.AppComponent3;
import fi.valrano.app.di.ApplicationComponent;
import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.di.TheAppComponent;
import fi.valrano.app.di2.AppModule2;
import fi.valrano.app.lifecycle.AppStatusTracker;
import fi.valrano.app.util2.CrashReporter;
import fi.valrano.mobile_services.MessagingServiceComponent;

/**
 * The application. It builds the application graph (event bus and status tracker) and on it the
 * application component that activities, services and receivers reach through this class.
 */
public class TheApp extends Application
        implements FullscreenComponent.ComponentProvider, MessagingServiceComponent.Getter
{
    /** Set by {@link AppInjector#injectStatusTracker}. */
    public AppStatusTracker statusTracker;
    public ApplicationComponent applicationComponent;
    public FullscreenComponent appComponent;

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The default FirebaseApp must exist before analytics and crash reports ask for it.
        CrashReporter.initialize(this);
        applicationComponent = TheAppComponent.builder().build();
        // Injection fills statusTracker, so the attach call below would meet a null field if it
        // ran before this one.
        applicationComponent.injectApplication(this);
        statusTracker.attach(this);
        // Built last because it takes applicationComponent as its dependency; the messaging
        // builder and the analytics sink below come from it.
        appComponent = AppComponent3.builder()
                .appModule(new AppModule2(this))
                .componentDependency(applicationComponent)
                .build();
    }

    public FullscreenComponent getAppComponent()
    {
        return appComponent;
    }

    public FullscreenComponent component()
    {
        return appComponent;
    }

    @Override
    public FullscreenComponent component2()
    {
        return appComponent;
    }

    public AnalyticsEventSink getTracker()
    {
        return appComponent.analyticsEventSink();
    }

    public AnalyticsEventSink getAnalyticsEventSink()
    {
        return appComponent.analyticsEventSink();
    }

    @Override
    public MessagingServiceComponent.Builder componentBuilder()
    {
        return appComponent.messagingServiceComponentBuilder();
    }
}
