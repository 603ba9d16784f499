/*
 * Row for one selectable product specifier. The holder sets itself once as the layout's cart item,
 * and each bind sets the specifier and applies it immediately. A click sends the bound specifier
 * to a ProductSelectionListener.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductListItemBinding;
import fi.valrano.app.items.ProductSelectionListener;
import fi.valrano.app.purchase.products.ProductSpecifierViewModel;

/**
 * View holder for specifier views.
 */
public class SpecifierViewHolder
	extends RecyclerView.ViewHolder

{
	private final ProductListItemBinding binding;
	private final ProductSelectionListener listener;

	public SpecifierViewHolder(final ProductListItemBinding binding,
							   final ProductSelectionListener listener)
	{
		super(binding.getRoot());
		this.listener = listener;
		this.binding = binding;
		this.binding.setCartItem(this);
	}

	public static SpecifierViewHolder create(final LayoutInflater inflater,
											 final ViewGroup parent,
											 final ProductSelectionListener listener)
	{
        final ProductListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_selectable_product_specifier, parent, false);
		return new SpecifierViewHolder(binding, listener);
	}

	public void bindSpecifier(final ProductSpecifierViewModel specifier)
	{
		binding.setProduct(specifier);
		// Applying the bindings now, instead of on the next frame, lets the row show the new
		// specifier before it is laid out.
		binding.executePendingBindings();
	}

	public void onItemClick(final View v)
	{
		// The clicked specifier is read back from the binding, so no separate field tracks it;
		// when the binding holds no product, nothing is sent.
		final ProductSpecifierViewModel item = binding.getProduct();
		if (item != null)
			listener.onProductSelected(item);
	}
}
