/*
 * Receives product changes: a new price with sticker text, an item updated with a price, or an
 * item removed.
 */
package fi.valrano.app.tracking;

import android.os.Bundle;

import java.math.BigDecimal;

public interface ProductUpdateCallback {

  void onPriceChanged(BigDecimal price, String stickerText, Bundle result);

  void onItemUpdated(String itemId, Double price, Bundle result);

  void onItemRemoved(String itemId);
}
