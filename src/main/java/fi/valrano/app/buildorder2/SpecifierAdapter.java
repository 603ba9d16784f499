/*
 * RecyclerView adapter with a single row kind. Every view holder is a SpecifierViewHolder sharing
 * one ProductSelectionListener. Binding casts the item at a position to a
 * ProductSpecifierViewModel and hands it to that holder.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.items.ProductSelectionListener;
import fi.valrano.app.listbinding.BindingListAdapter2;
import fi.valrano.app.purchase.products.ProductSpecifierViewModel;

/**
 * Adapter for selectable product specifiers.
 */
public class SpecifierAdapter
	extends BindingListAdapter2
{
	private final ProductSelectionListener listener4;

	public SpecifierAdapter(final LayoutInflater inflater,
							final ProductSelectionListener listener)
	{
		super(inflater);
		this.listener4 = listener;
	}

	@Override
	public SpecifierViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		// viewType is ignored, so every item must be a specifier view model.
		return SpecifierViewHolder.create(getInflater(), parent, listener4);
	}

	public void bindSpecifier(final SpecifierViewHolder holder, final int position)
	{
		final ProductSpecifierViewModel loader = (ProductSpecifierViewModel)getItem(position);
		// Null items are skipped, leaving the holder's previous content.
		if (loader != null)
			holder.bindSpecifier(loader);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
	{
		bindSpecifier((SpecifierViewHolder)holder, position);
	}
}
