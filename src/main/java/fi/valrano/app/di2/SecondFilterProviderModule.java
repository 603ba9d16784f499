/*
 * Static helper that returns a new controller keyed by WebViewUrlRoute from
 * FilterModule.createExtraFilter and rejects null with NullPointerException.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.coupon.UrlNavigationController;

public abstract class SecondFilterProviderModule implements Factory {
  public static UrlNavigationController provideExtraFilter(FilterModule module) {
    return Preconditions.checkNotNullFromProvides(module.createExtraFilter());
  }
}
