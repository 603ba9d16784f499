/*
 * Holds a nullable Joda LocalDateTime as a bindable value, typed through getValue, and renders it
 * in the short date-time style, or as a fixed placeholder when it is empty.
 */
package fi.valrano.app.ui.viewmodel;

import org.joda.time.LocalDateTime;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.parceler.Parcel;

@Parcel
public class WatchedDateTime extends BindableValue
{
	public WatchedDateTime(LocalDateTime value)
	{
		this.value = value;
	}

	@Override
	public LocalDateTime getValue()
	{
		return (LocalDateTime) value;
	}

	@Override
	public String toString()
	{
		return value != null ?
				DateTimeFormat.shortDateTime().print((ReadablePartial) value) :
				"WatchedDateTime{<null>}";
	}
}
