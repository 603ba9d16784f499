package fi.valrano.app.license;

public abstract class RouterFactory implements dagger.internal.e {
  /**
   * Returns a new LanguageSelectionFragment on every call; nothing is cached.
   */
  public static LanguageSelectionFragment create() {
    return new LanguageSelectionFragment();
  }
}
