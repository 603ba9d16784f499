/*
 * Assigns a CropImageController to the controller field of a CropImageFragment.
 */
package fi.valrano.app.giftcards2;

public abstract class PresenterInjector {
  public static void injectController(CropImageFragment instance, CropImageController controller) {
    instance.controller = controller;
  }
}
