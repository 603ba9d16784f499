/*
 * Row with a toggle for one optional product specifier. The holder registers itself once as the
 * layout's toggle model, and each bind swaps in the specifier view model. User changes reach an
 * OptionalSpecifierListener as onOptionalChanged.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ToggleOptionBinding;
import fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View holder for toggle list items.
 */
public class OptionalSpecifierViewHolder
	extends BindingViewHolder<OptionalProductSpecifierViewModel, ToggleOptionBinding>
{
	private final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

	public OptionalSpecifierViewHolder(final ToggleOptionBinding binding,
									   final OptionalSpecifierListener listener)
	{
		super(binding, OptionalProductSpecifierViewModel.class, listener);
		// Done once here because the handler does not change between binds; only the model
		// changes.
		binding.setToggleModel(this);
	}

	public static OptionalSpecifierViewHolder create(final OptionalSpecifierListener listener,
													 final LayoutInflater inflater,
													 final ViewGroup parent)
	{
        final ToggleOptionBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_optional_product_specifier, parent, false);
		return new OptionalSpecifierViewHolder(binding, listener);
	}

    @Override
    public void bindData(final OptionalProductSpecifierViewModel item)
    {
        bindOptional(item);
    }

	public void bindOptional(final OptionalProductSpecifierViewModel optional)
	{
		// Only the model is replaced here; the toggle model set in the constructor stays this
		// holder.
		getBinding().setPurchaseOptionModel(optional);
	}

    @SuppressWarnings("unused") /* event handler */
    public void onSelectionChanged(final boolean newState)
	{
		// Changes while isBinding() is true are only logged, so setting the toggle from the newly
		// bound model does not call onOptionalChanged.
		if (isBinding())
			logger.trace("Ignoring during onBind");
		else
		{
			final OptionalSpecifierListener listener = getListener();
			final OptionalProductSpecifierViewModel optional = getItem2();
			if (listener != null && optional != null)
				listener.onOptionalChanged(optional, newState);
		}
	}


}
