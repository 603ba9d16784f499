/*
 * RecyclerView adapter for child product rows. An item's type ordinal becomes the view type, and
 * onCreateViewHolder turns it back into a PurchaseItemType; only CHILD_PRODUCT rows are supported.
 * Each holder gets the image loader and the selection listener when it is created. Binding logs
 * the row at trace level and then hands the item to the holder.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.listbinding.BindingListAdapter2;
import fi.valrano.app.purchase.products.PurchaseItem;
import fi.valrano.app.purchase.products.SelectableChildProductViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChildProductAdapter
	extends BindingListAdapter2
{

	private final Logger log = LoggerFactory.getLogger(getClass());

	private final ProductImageLoader imageTracker;
	private ProductSelectionListener2 selectionListener;

	public ChildProductAdapter(final LayoutInflater inflater,
							   final ProductImageLoader imageTracker)
	{
		super(inflater, 0);
		this.imageTracker = imageTracker;
	}

	@Override
	public int getItemViewType(final int position)
	{
		// Treats every item as a SelectableChildProductViewModel; PurchaseItemType.fromViewType
		// must map the ordinal returned here back to the same type.
		return ((SelectableChildProductViewModel)getItem(position)).getType().getOrdinal();
	}

	@Override
	public BindingViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		return createViewHolderForType(parent, PurchaseItemType.fromViewType(viewType));
	}

	public BindingViewHolder createViewHolderForType(final ViewGroup parent,
													 final PurchaseItemType type)
	{
		switch (type)
		{
			case CHILD_PRODUCT:
				// The listener is handed over at this point, so setSelectionListener must be
				// called before holders are created; holders that already exist keep the listener
				// they got.
				return ChildProductViewHolder.create(getImageTracker(), selectionListener, getInflater(), parent);

			default:
				// Any other type fails with IllegalArgumentException, so adding a row type needs a
				// case here.
				throw new IllegalArgumentException("Cannot create viewholder for item type " + type);
		}
	}

	public void bindItem(final BindingViewHolder holder, final int position)
	{
		final PurchaseItem item = (PurchaseItem)getItem(position);
		// Null items are skipped, and the holder keeps whatever it last showed.
		if (item != null)
		{
            final ObservableField itemName = item.getName();
			log.trace("bind index {}, item type {}, item name {}, id {}", position, item.getType(), itemName != null ? itemName.get() : null, item.getItemId());
			holder.bindItem(item);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
	{
		bindItem((BindingViewHolder)holder, position);
	}

	public ProductImageLoader getImageTracker()
	{
		return imageTracker;
	}

	public void setSelectionListener(final ProductSelectionListener2 selectionListener)
	{
		this.selectionListener = selectionListener;
	}
}
