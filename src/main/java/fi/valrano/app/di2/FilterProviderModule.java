/*
 * Static helper that returns the controller FilterModule.createCoreFilter builds for WebViewRoute
 * and rejects null with NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.coupon.UrlNavigationController;

public abstract class FilterProviderModule implements Factory {
  public static UrlNavigationController provideCoreFilter(FilterModule module) {
    return Preconditions.checkNotNullFromProvides(module.createCoreFilter());
  }
}
