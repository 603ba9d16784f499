/*
 * Row for one orderable product. It binds the product view model and loads the product image when
 * the layout has an icon. Three click handlers route to a ProductActionListener: remove goes to
 * onProductAction, edit to onProductChanged, and add to onProductSelected. Each is sent only when
 * both the listener and the bound model are present.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductItemBinding4;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.purchase.products.ProductViewModel;

public class OrderableProductViewHolder
	extends BindingViewHolder<ProductViewModel, ProductItemBinding4>
{
	private final ProductImageLoader imageTracker;

	public OrderableProductViewHolder(final ProductImageLoader imageTracker,
									  final ProductActionListener listener,
									  final ProductItemBinding4 binding)
	{
		super(binding, ProductViewModel.class, listener);
		this.imageTracker = imageTracker;
		// This holder is the layout's cart model, which gives the layout's click bindings access
		// to the three handlers below.
		binding.setCartModel(this);
	}

	public static OrderableProductViewHolder create(final ProductImageLoader imageTracker,
													final ProductActionListener listener,
													final LayoutInflater inflater,
													final ViewGroup parent)
	{
        final ProductItemBinding4 binding = DataBindingUtil.inflate(inflater, R.layout.view_orderable_product, parent, false);
		return new OrderableProductViewHolder(imageTracker, listener, binding);
	}

	@Override
	public void bindData(final ProductViewModel item)
	{
		bindProduct(item);
	}

	public void bindProduct(final ProductViewModel model)
	{
		getBinding().setProductModel(model);

		// The icon sub-binding may be null; in that case the model is still bound, but no image is
		// loaded.
		if (getBinding().iconBinding != null)
			imageTracker.loadProduct(model.getProductImageProvider(), ProductImageLoader.ImageSize.LIST_BUY, getBinding().iconBinding.logo);
	}

	public void onProductRemove(final View v)
	{
		// Remove reports through onProductAction, which ProductActionListener inherits rather than
		// declares.
		final ProductActionListener listener = getListener();
		final ProductViewModel model = getItem2();
		if (listener != null && model != null)
			listener.onProductAction(model);
	}

	public void onProductEdit(final View v)
	{
		final ProductActionListener listener = getListener();
		final ProductViewModel model = getItem2();
		if (listener != null && model != null)
			listener.onProductChanged(model);
	}

	public void onProductAdd(final View v)
	{
		final ProductActionListener listener = getListener();
		final ProductViewModel model = getItem2();
		if (listener != null && model != null)
			listener.onProductSelected(model);
	}
}
