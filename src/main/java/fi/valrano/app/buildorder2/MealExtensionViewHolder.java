/*
 * Row holding a switch for one meal extension. Each bind sets the extension view model and sets
 * this holder as the layout's handler. User toggles reach a MealExtensionListener through
 * onExtensionToggled.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.SwitchItemBinding4;
import fi.valrano.app.purchase.products.MealExtensionViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View holder for meal extension switch.
 */
public class MealExtensionViewHolder
	extends BindingViewHolder<MealExtensionViewModel, SwitchItemBinding4>
{
	private final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

	public MealExtensionViewHolder(final SwitchItemBinding4 binding,
										final MealExtensionListener listener)
	{
		super(binding, MealExtensionViewModel.class, listener);
	}

	public static MealExtensionViewHolder create(final LayoutInflater inflater,
												 final MealExtensionListener listener,
												 final ViewGroup parent)
	{
        final SwitchItemBinding4 binding = DataBindingUtil.inflate(inflater, R.layout.view_meal_extension, parent, false);
		return new MealExtensionViewHolder(binding, listener);
	}

    @Override
    public void bindData(final MealExtensionViewModel item)
    {
        bindExtension(item);
    }

	public void bindExtension(final MealExtensionViewModel extension)
	{
		getBinding().setViewModel(extension);
		// Set together with the view model, so the switch's toggle callback reaches this holder's
		// onExtensionToggled.
		getBinding().setHandler(this);
	}

    @SuppressWarnings("unused") /* event handler */
    public void onExtensionToggled(final boolean newState)
	{
		// Toggles that arrive while isBinding() is true are only logged. This keeps state set on
		// the switch during binding from being reported to the listener as a user change.
		if (isBinding())
			logger.trace("Ignoring during onBind");
		else
		{
			final MealExtensionListener listener = getListener();
			final MealExtensionViewModel item = getItem2();
			if (listener != null && item != null)
				listener.onMealExtensionChanged(item, newState);
		}
	}
}
