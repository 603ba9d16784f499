/*
 * Static factory that builds a new RegionSelectionViewModel, passing the screen provider, region
 * provider and busy tracker to its constructor in that order. Each call returns a fresh instance.
 */
package fi.valrano.app.license;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.RegionProvider;

public abstract class ModelFactory implements dagger.internal.Factory<RegionSelectionViewModel> {
  public static RegionSelectionViewModel create(ScreenProvider screenProvider,
      RegionProvider regionProvider, BusyTracker busyTracker) {
    return new RegionSelectionViewModel(screenProvider, regionProvider, busyTracker);
  }
}
