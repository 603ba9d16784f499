/*
 * Base product row holder that keeps a listener and the last bound item. bind records the item,
 * and the two click methods forward that item to the listener, skipping the call when the listener
 * is null. Before the first bind, item is null and would be forwarded as null.
 */
package fi.valrano.app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.parcel.ProductListItemViewModel;

public abstract class ProductViewHolder extends RecyclerView.ViewHolder {
	public final ProductActionListener listener;
	/**
	 * Left unset here; each subclass assigns it from its own layout.
	 */
	public TextView titleView;
	public ProductListItemViewModel item;

	public ProductViewHolder(@LayoutRes int layoutId, LayoutInflater inflater, @Nullable ViewGroup parent,
			ProductActionListener listener) {
		this(inflater.inflate(layoutId, parent, false), listener);
	}

	public ProductViewHolder(View itemView, ProductActionListener listener) {
		super(itemView);
		this.listener = listener;
	}

	public void bind(ProductListItemViewModel item) {
		this.item = item;
	}

	public void onBuyClick() {
		if (listener != null) {
			listener.onBuyClick(item);
		}
	}

	public void onItemClick() {
		if (listener != null) {
			listener.onItemClick(item);
		}
	}
}
