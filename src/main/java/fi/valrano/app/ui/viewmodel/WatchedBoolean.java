/*
 * Holds an observable boolean for data binding and keeps a CompoundButton and the value in step in
 * both directions. bindChecked wires a view once per value. User toggles reach setValue with
 * updateView false, while model changes made with updateView true raise property id 62, which the
 * registered callback turns into setChecked. setValue skips equal values and tells the single
 * optional listener about every real change. It raises 62 only when asked, so a toggle coming from
 * the view does not echo back to it.
 */
package fi.valrano.app.ui.viewmodel;

import android.widget.CompoundButton;

import androidx.databinding.Observable;

import fi.valrano.app.R;
import fi.valrano.app.items2.WeakOwnerCallback;

import org.parceler.Parcel;

@Parcel
public class WatchedBoolean extends androidx.databinding.BaseObservable
{
	public boolean value = false;

	public BindableValue.ChangeListener listener;


	public WatchedBoolean()
	{
	}

	public WatchedBoolean(boolean value)
	{
		this.value = value;
	}

	public static void bindChecked(final CompoundButton view, final WatchedBoolean value)
	{
		// The tag holds the value the view is wired to, so the listener and callback attach once per
		// view and value; later calls only resync the checked state below.
		if (view.getTag(R.id.dataBound) != value)
		{
			view.setTag(R.id.dataBound, value);

			view.setOnCheckedChangeListener(
					(CompoundButton compoundButton, boolean isChecked) -> onCheckedChanged(value, compoundButton, isChecked));

			value.addOnPropertyChangedCallback(new WeakOwnerCallback<CompoundButton, WatchedBoolean>(view, value)
			{
				@Override
				public void onChanged(
						Observable observable, int i,
						CompoundButton view)
				{
					// The tag test drops updates once the view has been rebound to a different
					// value, because callbacks added to the old value are never removed here.
					if (i == 62 && view.getTag(R.id.dataBound) == value)
						view.setChecked(value.isChecked());
				}
			});
		}

		// This runs on every call, so a repeat bind or a rebind still brings the view to the
		// current state.
		if (view.isChecked() != value.isChecked())
			view.setChecked(value.isChecked());
	}

	public static boolean getRawValue(WatchedBoolean value)
	{
		return value.value;
	}

	public static void onCheckedChanged(WatchedBoolean value, CompoundButton compoundButton, boolean b)
	{
		value.setValue(b, false);
	}

	private void notifyChecked()
	{
		notifyPropertyChanged(62);
	}

	public void setValue(boolean newValue, boolean updateView)
	{
		if (value == newValue)
			return;

		value = newValue;

		notifyListener();

		if (updateView)
			notifyChecked();
	}

	public void reset()
	{
		setValueAndNotify(false);
	}

	public boolean isChecked()
	{
		return value;
	}

	public void notifyListener()
	{
		if (listener != null)
			listener.onChanged();
	}

	public void setListener(BindableValue.ChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public String toString()
	{
		return Boolean.toString(value);
	}

	public void setValueAndNotify(boolean newValue)
	{
		setValue(newValue, true);
	}
}
