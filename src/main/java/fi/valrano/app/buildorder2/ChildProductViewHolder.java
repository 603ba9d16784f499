/*
 * Row for one selectable child product. It binds the view model into the layout, loads the product
 * image at list size into the icon, and forwards clicks to a ProductSelectionListener2.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductSelectionBinding2;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.purchase.products.SelectableChildProductViewModel;

public class ChildProductViewHolder
	extends BindingViewHolder<SelectableChildProductViewModel, ProductSelectionBinding2>
{
	private final ProductImageLoader imageTracker;

	public ChildProductViewHolder(final ProductImageLoader imageTracker,
								  final ProductSelectionBinding2 binding,
								  final ProductSelectionListener2 listener)
	{
		super(binding, SelectableChildProductViewModel.class, listener);
		this.imageTracker = imageTracker;
		// The layout's viewModel variable is this holder, which gives the layout access to
		// onChildClick.
		binding.setViewModel(this);
	}

	public static ChildProductViewHolder create(final ProductImageLoader imageTracker,
												final ProductSelectionListener2 listener,
												final LayoutInflater inflater,
												final ViewGroup parent)
	{
        final ProductSelectionBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.view_selectable_child_product, parent, false);
		return new ChildProductViewHolder(imageTracker, binding, listener);
	}

	@Override
	public void bindData(final SelectableChildProductViewModel item)
	{
		bindChild(item);
	}

	public void bindChild(final SelectableChildProductViewModel child)
	{
		getBinding().setSelection(child);

		// The image is requested on every bind, with this row's icon view as the target.
		imageTracker.loadProduct(child.getImageProvider(), ProductImageLoader.ImageSize.LIST_BUY, getBinding().icon);
	}

	@SuppressWarnings("unused") /* event handler */
	public void onChildClick(final View v)
	{
		final ProductSelectionListener2 listener = getListener();
		final SelectableChildProductViewModel item = getItem2();
		// No callback is made when either the listener or getItem2() is null.
		if (listener != null && item != null)
			listener.onChildSelected(item);
	}
}
