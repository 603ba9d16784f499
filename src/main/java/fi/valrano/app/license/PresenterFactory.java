package fi.valrano.app.license;

public abstract class PresenterFactory implements dagger.internal.e {
  /**
   * Builds a fresh LicenseFragment per call and takes no dependencies.
   */
  public static LicenseFragment create() {
    return new LicenseFragment();
  }
}
