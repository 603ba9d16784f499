package fi.valrano.app.pickupcheckout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import fi.valrano.app.purchase.pickup.PickupTimeModel;

/**
 * Contract for a pickup-time view: a loading switch, observable enabled, visible and description
 * state, and the selected pickup time.
 */
public interface PickupTimeView
{
  void setLoading(boolean loading);

  ObservableBoolean getEnabled();

  ObservableBoolean getVisible();

  PickupTimeModel getPickupTime();

  ObservableField getDescription();
}
