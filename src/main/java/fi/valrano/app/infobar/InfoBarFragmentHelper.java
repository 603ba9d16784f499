/*
 * Sets the image loader that an InfoBarFragment hands to its adapter; call it before onCreateView.
 */
package fi.valrano.app.infobar;

import fi.valrano.app.image.ProductImageLoader;

public abstract class InfoBarFragmentHelper {

  public static void setSettings(final InfoBarFragment infoBarFragment, final ProductImageLoader settings) {
    infoBarFragment.settings = settings;
  }

}
