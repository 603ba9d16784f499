/*
 * Builds the combined analytics sink: get() resolves six providers in argument order, casts each
 * one and passes them to AppModule2.createHandlers. That method creates two sinks, reports
 * migration on both and combines them with three more into one proxy sink. Each get() repeats this
 * whole construction, making new sink objects every time. A null proxy is rejected with
 * NullPointerException.
 */
package fi.valrano.app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics.AnalyticsManager;
import fi.valrano.app.analytics.AnalyticsSegmentRepository;
import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.util2.SharedPrefs;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EventHandlerFactory implements Factory<AnalyticsEventSink> {
  public final AppModule2 module;

  /**
   * Must yield the Application; it reaches both created sinks and the TrackingFacade.
   */
  public final Provider applicationProvider;

  /**
   * Must yield SharedPrefs; only the first sink's factory receives it.
   */
  public final Provider environmentProvider;

  /**
   * Must yield the EventBus; in createHandlers only the TrackingFacade uses it.
   */
  public final Provider busProvider;

  /**
   * Its DeviceIdStore reaches only the TrackingFacade.
   */
  public final Provider configProvider;

  /**
   * Its AnalyticsSegmentRepository is shared by both created sinks and the SegmentTracker.
   */
  public final Provider dispatcherProvider;

  /**
   * Its AnalyticsManager goes unchanged into the proxy list as the last sink.
   */
  public final Provider settingsProvider;

  public EventHandlerFactory(
      AppModule2 module,
      Provider applicationProvider,
      Provider environmentProvider,
      Provider busProvider,
      Provider configProvider,
      Provider dispatcherProvider,
      Provider settingsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.environmentProvider = environmentProvider;
    this.busProvider = busProvider;
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
  }

  public static EventHandlerFactory create(
      AppModule2 module,
      Provider applicationProvider,
      Provider environmentProvider,
      Provider busProvider,
      Provider configProvider,
      Provider dispatcherProvider,
      Provider settingsProvider) {
    return new EventHandlerFactory(
        module,
        applicationProvider,
        environmentProvider,
        busProvider,
        configProvider,
        dispatcherProvider,
        settingsProvider);
  }

  public static AnalyticsEventSink provideEventHandler(
      AppModule2 instance,
      Application application,
      SharedPrefs environmentConfig,
      EventBus eventBus,
      DeviceIdStore userInformationCache,
      AnalyticsSegmentRepository userIdHolder,
      AnalyticsManager analyticsManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.createHandlers(
            application,
            environmentConfig,
            eventBus,
            userInformationCache,
            userIdHolder,
            analyticsManager));
  }

  @Override
  public AnalyticsEventSink get() {
    // The casts fix the mapping: configProvider yields DeviceIdStore, dispatcherProvider
    // yields AnalyticsSegmentRepository, and settingsProvider yields AnalyticsManager. A mismatch
    // throws ClassCastException here, and the providers resolve in argument order.
    return provideEventHandler(
        module,
        (Application) applicationProvider.get(),
        (SharedPrefs) environmentProvider.get(),
        (EventBus) busProvider.get(),
        (DeviceIdStore) configProvider.get(),
        (AnalyticsSegmentRepository) dispatcherProvider.get(),
        (AnalyticsManager) settingsProvider.get());
  }
}
