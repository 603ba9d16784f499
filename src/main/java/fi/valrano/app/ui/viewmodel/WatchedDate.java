/*
 * Wraps a nullable LocalDate as a bindable value and shows it as short-style text in a TextView.
 * bindText registers one callback per view and value that refreshes the text when id 62 or 53 is
 * raised. updateFormatter raises 53 after swapping in a new formatter, and setDate passes the new
 * date to updateValue.
 */
package fi.valrano.app.ui.viewmodel;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.Observable;

import fi.valrano.app.R;
import fi.valrano.app.items2.WeakOwnerCallback;

import org.joda.time.LocalDate;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcel;

@Parcel
public class WatchedDate extends BindableValue
{
	/**
	 * This field is transient and never parceled, so it is null after a restore or before
	 * updateFormatter; format then falls back to the short-date style.
	 */
	public transient DateTimeFormatter formatter;

	public WatchedDate()
	{
	}

	public WatchedDate(LocalDate value)
	{
		this.value = value;
	}

	public static void bindText(final TextView view, final WatchedDate date)
	{
		if (view.getTag(R.id.dataBound) != date)
		{
			view.setTag(R.id.dataBound, date);

			date.addOnPropertyChangedCallback(new WeakOwnerCallback<TextView, WatchedDate>(view, date)
			{
				@Override
				public void onChanged(Observable observable, int i, TextView textView)
				{
					if ((i == 62 || i == 53) && textView.getTag(R.id.dataBound) == date)
						textView.setText(date.format());
				}
			});
		}

		String newText = date.format();
		// TextUtils.equals copes with the null that format returns for a missing date, and equal
		// text skips a redundant setText.
		if (!TextUtils.equals(view.getText().toString(), newText))
			view.setText(newText);
	}

	public void setDate(LocalDate date)
	{
		updateValue(date, true);
	}

	public void setToday()
	{
		setDate(new LocalDate());
	}

	public String format()
	{
		if (value != null)
		{
			if (formatter != null)
				return formatter.print((ReadablePartial) value);
			else
				return DateTimeFormat.shortDate().print((ReadablePartial) value);
		}
		else
		{
			return null;
		}
	}

	@Override
	public LocalDate getValue()
	{
		return (LocalDate) value;
	}

	public void updateFormatter()
	{
		DateTimeFormatter newFormatter = DateTimeFormat.shortDate();

		// On the first call formatter is null, so it is always set and 53 is raised. Later calls
		// notify only when the new formatter differs.
		if (!newFormatter.equals(formatter))
		{
			formatter = newFormatter;
			notifyPropertyChanged(53);
		}
	}

	@Override
	public String toString()
	{
		return value != null ? DateTimeFormat.shortDate().print((ReadablePartial) value) : "";
	}
}
