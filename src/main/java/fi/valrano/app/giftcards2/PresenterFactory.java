/*
 * Builds a new CropImageController from a ScreenProvider through the static newInstance; the class
 * itself is never instantiated.
 */
package fi.valrano.app.giftcards2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class PresenterFactory implements Factory<CropImageController> {
  public static CropImageController newInstance(ScreenProvider screen) {
    return new CropImageController(screen);
  }
}
