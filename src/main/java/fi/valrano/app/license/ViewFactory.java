/*
 * Static factory that creates a new LicensesViewModel from a ScreenProvider on every call.
 */
package fi.valrano.app.license;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class ViewFactory implements dagger.internal.Factory<LicensesViewModel> {
  public static LicensesViewModel create(ScreenProvider screenProvider) {
    return new LicensesViewModel(screenProvider);
  }
}
