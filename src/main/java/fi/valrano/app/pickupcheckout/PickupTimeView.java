package fi.valrano.app.pickupcheckout;

import fi.valrano.app.purchase.pickup.PickupTimeModel;

/**
 * View side of the pickup-time step: a loading switch, the chosen PickupTimeModel and bindable
 * fields.
 */
public interface PickupTimeView
{
  void setLoading(boolean loading);

  androidx.databinding.l getEnabled();

  androidx.databinding.l getVisible();

  PickupTimeModel getPickupTime();

  androidx.databinding.n getDescription();
}
