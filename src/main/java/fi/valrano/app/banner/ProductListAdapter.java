package fi.valrano.app.banner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.ProductListItemViewModel;

import java.util.List;

/**
 * Rows come from an observable list. With showRootImage, position 0 is a header image and every
 * product moves down one position.
 */
public class ProductListAdapter extends RecyclerView.Adapter {

	public final androidx.databinding.ObservableField<List<ProductListItemViewModel>> observableList;
	public AdapterDataObserver observer;
	public final LayoutInflater inflater;
	public final boolean showRootImage;
	public final ProductActionListener listener;
	public final ProductImageLoader imageLoader;

	/**
	 * @param observableList the list of items
	 * @param layoutInflater inflater to use when creating views
	 * @param showRootImage is the fragment showing the root level, and should an image header be shown
	 * @param listener listener for item clicks
	 * @param imageLoader the image loader used to load the images
	 */
	public ProductListAdapter(
			androidx.databinding.ObservableField<List<ProductListItemViewModel>> observableList,
			LayoutInflater layoutInflater,
			boolean showRootImage,
			ProductActionListener listener,
			ProductImageLoader imageLoader) {
		this.observableList = observableList;
		this.inflater = layoutInflater;
		this.showRootImage = showRootImage;
		this.listener = listener;
		this.imageLoader = imageLoader;
		// Registered at construction. Call unregisterObserver when done, or observableList keeps a
		// reference to this adapter through the inner observer.
		this.observer = new AdapterDataObserver(null);
		observableList.addOnPropertyChangedCallback(observer);
	}

	/**
	 * Undoes the registration made in the constructor.
	 */
	public void unregisterObserver() {
		observableList.removeOnPropertyChangedCallback(observer);
		observer = null;
	}

	public class AdapterDataObserver extends androidx.databinding.Observable.OnPropertyChangedCallback {
		public AdapterDataObserver() {}

		public AdapterDataObserver(AdapterMarker marker) {
			this();
		}

		@Override
		public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
			// Any change to the list field redraws every row. No per-item diff is done.
			notifyDataSetChanged();
		}
	}

	public void bindItem(ProductViewHolder holder, int position) {
		// The fragment is displaying root, so the root image is displayed as the first "item" in the list.
		// This results in the element index being those of the parent category (right one of the view model's list),
		// minus the root image.
		List<ProductListItemViewModel> list = observableList.get();
		if (showRootImage) {
			if (position == 0) {
				// Root image view doesn't need binding
				return;
			}
			// Example: with the header, adapter position 3 binds list index 2.
			position -= 1;
		}
		holder.bind(list.get(position));
	}

	@Override
	public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Without the header every row has viewType 0, so type 0 means a different holder in each
		// mode.
		if (!showRootImage) {
			// If not showing root image then just show sub-items directly
			return new ProductSubItemViewHolder(inflater, parent, listener, imageLoader);
		}

		// Type 0 is the header and type 1 covers all product rows.
		if (viewType == 0) {
			return new RootImageViewHolder(inflater, parent);
		} else {
			return DoubleStringViewHolder.create(inflater, parent, listener);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns ProductViewHolder subclasses.
		bindItem((ProductViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		// The list field must not hold null here. Example: 4 products with the header gives 5
		// rows, and an empty list still shows the header alone.
		return observableList.get().size() + (showRootImage ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// Viewtype 0 is header for header image. Type 1 is list item view. So 0 is sent only for first item in the
		// adapter.
		return showRootImage ? Math.min(position, 1) : 0;
	}
}
