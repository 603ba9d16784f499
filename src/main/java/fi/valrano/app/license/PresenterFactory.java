package fi.valrano.app.license;

public abstract class PresenterFactory implements dagger.internal.Factory<LicenseController> {
  /**
   * Builds a fresh LicenseController per call and takes no dependencies.
   */
  public static LicenseController create() {
    return new LicenseController();
  }
}
