package fi.valrano.app.pickupcheckout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.items2.ListItem;

/**
 * Recycler view holder that binds a list item to its data-binding layout and keeps the handler it
 * was created with.
 */
public class PickupTimeViewHolder extends RecyclerView.ViewHolder
{
  public final ProductType handler;
  public ViewDataBinding binding;

  public PickupTimeViewHolder(ViewDataBinding binding, ProductType handler)
  {
    super(binding.getRoot());
    this.binding = binding;
    this.handler = handler;
  }

  public void bind(ListItem item)
  {
    // The item writes its own values into the binding. executePendingBindings then applies them
    // immediately, so the row is up to date before the recycler lays it out.
    item.bind(this.binding);
    binding.executePendingBindings();
  }

  public ProductType getHandler()
  {
    return handler;
  }
}
