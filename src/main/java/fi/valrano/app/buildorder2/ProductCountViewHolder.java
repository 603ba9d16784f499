/*
 * Row with increment and decrement buttons for a count item. The holder is set once as the
 * layout's handler, and each bind replaces the count view model. Each button forwards the bound
 * model to a ProductActionListener.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductSelectionBinding3;
import fi.valrano.app.purchase.products.CountItemViewModel;

public class ProductCountViewHolder
	extends BindingViewHolder<CountItemViewModel, ProductSelectionBinding3>
{
	public ProductCountViewHolder(final ProductSelectionBinding3 binding,
								  final ProductActionListener listener)
	{
		super(binding, CountItemViewModel.class, listener);
		binding.setHandler(this);
	}

	public static ProductCountViewHolder create(final ProductActionListener listener,
												final LayoutInflater inflater,
												final ViewGroup parent)
	{
        final ProductSelectionBinding3 binding = DataBindingUtil.inflate(inflater, R.layout.view_product_count, parent, false);
		return new ProductCountViewHolder(binding, listener);
	}

	@Override
	public void bindData(final CountItemViewModel item)
	{
		bindCount(item);
	}

	public void bindCount(final CountItemViewModel count)
	{
		// Only the model changes per bind; the handler set in the constructor is reused.
		getBinding().setViewModel(count);
	}

	public void onIncrementClick(final View v)
	{
		final ProductActionListener listener = getListener();
		final CountItemViewModel item = getItem2();
		// Increment and decrement only report the click. Any count change is left to the listener,
		// since this holder never changes the model itself.
		if (listener != null && item != null)
			listener.onCountIncreased(item);
	}

	public void onDecrementClick(final View v)
	{
		final ProductActionListener listener = getListener();
		final CountItemViewModel item = getItem2();
		if (listener != null && item != null)
			listener.onCountDecreased(item);
	}
}
