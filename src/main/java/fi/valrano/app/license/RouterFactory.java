package fi.valrano.app.license;

public abstract class RouterFactory implements dagger.internal.Factory<LanguageSelectionController> {
  /**
   * Returns a new LanguageSelectionController on every call; nothing is cached.
   */
  public static LanguageSelectionController create() {
    return new LanguageSelectionController();
  }
}
