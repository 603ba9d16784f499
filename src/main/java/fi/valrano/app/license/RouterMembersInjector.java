/*
 * Injects a LocaleManager into a LanguageSelectionController by assigning its languageService
 * field directly, which replaces any earlier value.
 */
package fi.valrano.app.license;

import fi.valrano.app.busy2.LocaleManager;

public abstract class RouterMembersInjector {
  public static void injectLanguageService(
      LanguageSelectionController instance, LocaleManager languageService) {
    instance.languageService = languageService;
  }
}
