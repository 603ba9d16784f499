/*
 * Holds an Integer as a bindable value and binds it to a SeekBar, together with a second
 * WatchedInteger that supplies the maximum. bindSeekBar registers, once per view and value, a seek
 * listener that writes user drags into the value without view notification. It also adds callbacks
 * on both the value and the maximum that clamp the value to 0..max and push progress or max to the
 * view. setRange clamps the current value and stores it through setBoxed only when clamping
 * changed it.
 */
package fi.valrano.app.ui.viewmodel;

import android.widget.SeekBar;

import androidx.databinding.Observable;

import fi.valrano.app.R;
import fi.valrano.app.items2.WeakOwnerCallback;
import fi.valrano.app.util2.Assert;

import org.parceler.Parcel;

@Parcel
public class WatchedInteger extends BindableValue
{
	public WatchedInteger()
	{
		this(0);
	}

	public WatchedInteger(Integer value)
	{
		this.value = value;
	}

	public static void bindSeekBar(final SeekBar view, final WatchedInteger value, final WatchedInteger maxValue)
	{
		// A null value leaves the view untouched and unbound.
		if (value == null)
			return;

		if (view.getTag(R.id.dataBound) != value)
		{
			view.setTag(R.id.dataBound, value);
			view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// setProgress calls made by the callbacks report fromUser false and are
					// ignored, so only real drags are written back.
					if (fromUser)
					{
						value.updateValue(progress, false);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
				}
			});

			value.addOnPropertyChangedCallback(new WeakOwnerCallback<SeekBar, WatchedInteger>(view, value)
			{
				@Override
				public void onChanged(Observable observable, int i, SeekBar view)
				{
					if (i == 62 && view.getTag(R.id.dataBound) == value)
					{
						applyRange(value, 0, maxValue.getValue());
						view.setProgress(value.getValue());
					}
				}
			});

			maxValue.addOnPropertyChangedCallback(new WeakOwnerCallback<SeekBar, WatchedInteger>(view, maxValue)
			{
				@Override
				public void onChanged(Observable observable, int i, SeekBar view)
				{
					// The tag is tested against value rather than maxValue, because value is what
					// the view is bound to.
					if (i == 62 && view.getTag(R.id.dataBound) == value)
					{
						view.setMax(maxValue.getValue());
						applyRange(value, 0, maxValue.getValue());
					}
				}
			});
		}

		final int newMax = maxValue.getValue();

		if (view.getMax() != newMax)
			view.setMax(newMax);

		// The value is clamped for display only, and the model keeps its own value. With value 15
		// and max 10 the bar shows 10; with -3 it shows 0.
		final int newValue = clamp(0, value.getValue(), newMax);

		if (view.getProgress() != newValue)
			view.setProgress(newValue);
	}

	public static int clamp(int min, int value, int max)
	{
		Assert.check(min <= max);
		return Math.max(min, Math.min(max, value));
	}

	public static void applyRange(WatchedInteger value, int min, int maxValue)
	{
		value.setRange(min, maxValue);
	}

	@Override
	public Integer getValue()
	{
		return (Integer) value;
	}

	public void setBoxed(Integer newValue)
	{
		updateValue(newValue, true);
	}

	@Override
	public boolean acceptValue(Object value)
	{
		return isValid((Integer) value);
	}

	public boolean isValid(Integer value)
	{
		Assert.checkMessage(value != null, "integer value is null!");
		return value != null;
	}

	public final void setRange(int min, int max)
	{
		Integer currentValue = getValue();
		// Example: value 12 with range 0..10 clamps to 10, which differs, so setBoxed stores it
		// with view notification. Value 5 stays as it is and nothing is stored.
		int newValue = clamp(min, currentValue, max);

		if (newValue != currentValue)
		{
			setBoxed(newValue);
		}
	}

	@Override
	public String toString()
	{
		return Integer.toString(((Integer) value).intValue());
	}
}
