/*
 * Row holder for a pickup-time item that turns plus and minus taps into Listener calls with the
 * row's adapter position; the adapter also calls these handlers for each long-press repeat.
 */
package fi.valrano.app.purchase.pickup;

import android.view.View;

import fi.valrano.app.databinding.PickupTimeItemBinding;
import fi.valrano.app.pickupcheckout.BindingViewHolder;
import fi.valrano.app.pickupcheckout.ProductType;

public class PickupTimeViewHolder extends BindingViewHolder
{
    public final Listener listener;

    public PickupTimeViewHolder(PickupTimeItemBinding binding,
                                ProductType handler, Listener listener)
    {
        super(binding, handler);
        // The layout binds its buttons to this holder, so taps arrive at onPlusClick and
        // onMinusClick.
        binding.setPickupTimeModel(this); // the holder handles the button clicks
        this.listener = listener;
    }

    public void onPlusClick(View view)
    {
        if (this.listener != null) {
            // The adapter position is read at call time, so it reflects the row's current place in
            // the list.
            this.listener.onPlus(this.getAdapterPosition());
        }
    }

    public void onMinusClick(View view)
    {
        if (this.listener != null) {
            this.listener.onMinus(this.getAdapterPosition());
        }
    }

    /**
     * Implemented by whatever is given to the adapter; on this screen it is the controller.
     */
    public interface Listener
    {
        void onPlus(int pos);
        void onMinus(int pos);
    }
}
