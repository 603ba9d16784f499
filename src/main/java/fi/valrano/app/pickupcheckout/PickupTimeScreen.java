/*
 * Navigation transition for the pickup-time selection screen. The no-argument constructor serves
 * fresh navigation, and the BundleReader constructor rebuilds the transition from saved state.
 */
package fi.valrano.app.pickupcheckout;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.ui.navigation.Transition;

public class PickupTimeScreen extends Transition
{
  public final static ScreenName SCREEN_ID = ScreenName.PURCHASE_SELECT_PICKUP_TIME;
  
  public PickupTimeScreen()
  {
    super(SCREEN_ID);
  }
  
  public PickupTimeScreen(BundleReader bundleReader)
  {
    super(SCREEN_ID, bundleReader);
  }
}
