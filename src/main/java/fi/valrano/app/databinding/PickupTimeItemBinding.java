/*
 * A data-binding base for a pickup-time row with a CheckBox, increase and decrease ImageButtons
 * and a SeekBar. It holds two variables, a PickupTimeItemModel and a PickupTimeViewHolder, and
 * declares an abstract setter only for the holder. The constructor forwards the binding arguments
 * to ViewDataBinding and keeps the four views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.pickup.PickupTimeItemModel;
import fi.valrano.app.purchase.pickup.PickupTimeViewHolder;

public abstract class PickupTimeItemBinding extends ViewDataBinding {
  public final CheckBox selectedBox;
  public final ImageButton increaseButton;
  public final ImageButton decreaseButton;
  public final SeekBar timeSeekBar;
  public PickupTimeItemModel mPickupTimeItem;
  public PickupTimeViewHolder mPickupTimeModel;

  public PickupTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox selectedBox, ImageButton increaseButton, ImageButton decreaseButton,
      SeekBar timeSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedBox = selectedBox;
    this.increaseButton = increaseButton;
    this.decreaseButton = decreaseButton;
    this.timeSeekBar = timeSeekBar;
  }

  public abstract void setPickupTimeModel(PickupTimeViewHolder pickupTimeModel);
}
