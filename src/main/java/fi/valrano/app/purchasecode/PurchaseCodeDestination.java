/*
 * Navigation transition to the purchase code screen. It carries either a full created order or
 * just an order handle, plus a flag marking a fresh purchase. The static factories pick the
 * matching constructor. saveToBundle and the BundleReader constructor write and read the same
 * three keys, so the state survives being stored in a Bundle.
 */
package fi.valrano.app.purchasecode;

import android.os.Bundle;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.domain.model.order.CreatedOrder;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.ParcelBundles;

public class PurchaseCodeDestination extends Transition {
  public static final ScreenName SCREEN = ScreenName.PURCHASE_CODE;
  public CreatedOrder order;
  public boolean newPurchase;
  public String handle;

  public PurchaseCodeDestination(CreatedOrder order) {
    // The superclass gets the order's handle, or null when the order is null; the handle field
    // itself stays null on this path.
    super(SCREEN, order != null ? order.getHandle() : (String) null);
    this.order = order;
    this.newPurchase = false;
  }

  public PurchaseCodeDestination(String handle, boolean newPurchase) {
    // Only the handle is set here and order stays null, which makes the presenter fetch the order
    // by this handle.
    super(SCREEN, handle);
    this.handle = handle;
    this.newPurchase = newPurchase;
  }

  public static PurchaseCodeDestination newPurchaseForHandle(String handle) {
    return new PurchaseCodeDestination(handle, true);
  }

  public static PurchaseCodeDestination forOrder(CreatedOrder order) {
    return new PurchaseCodeDestination(order);
  }

  public static PurchaseCodeDestination forExistingHandle(String handle) {
    return new PurchaseCodeDestination(handle, false);
  }

  @Override
  public Layer getDescription() {
    return Layer.PREVIOUS;
  }

  @Override
  public void saveToBundle(Bundle bundle) {
    // The superclass stores its part first; the reading constructor likewise lets the superclass
    // read from the same reader before restoring the fields.
    super.saveToBundle(bundle);

    // Each field is written whatever its value, so one of order and handle is typically null.
    ParcelBundles.putParcelableValue(bundle, BundleKeys.ORDER, order);
    bundle.putString(BundleKeys.HANDLE, handle);
    bundle.putBoolean(BundleKeys.NEW_PURCHASE, newPurchase);
  }

  public String getHandle() {
    return handle;
  }

  public CreatedOrder getOrder() {
    return order;
  }

  public boolean isNewPurchase() {
    return newPurchase;
  }

  public PurchaseCodeDestination(BundleReader reader) {
    super(SCREEN, reader);

    // The order comes from the raw bundle through ParcelBundles, mirroring how saveToBundle wrote
    // it, and is cast back to CreatedOrder.
    this.order = (CreatedOrder) ParcelBundles.getParcelableValue(reader.getRawBundle(), BundleKeys.ORDER);
    this.handle = reader.getString(BundleKeys.HANDLE);
    this.newPurchase = reader.getBoolean(BundleKeys.NEW_PURCHASE);
  }

  /**
   * These keys must stay identical between saveToBundle and the reading constructor, or restored
   * transitions lose their order, handle or flag.
   */
  private interface BundleKeys {
    String ORDER = "pcv_order";
    String HANDLE = "pcv_handle";
    String NEW_PURCHASE = "pcv_new_purchase";
  }
}
