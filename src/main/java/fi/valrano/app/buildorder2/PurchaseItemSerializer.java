/*
 * Parceler converter for PurchaseItem that records the concrete class, so the right subtype can be
 * rebuilt. writeItem writes an int marker, then the class name and the Parceler-wrapped item.
 * fromParcel must read them back in that same order.
 */
package fi.valrano.app.buildorder2;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.purchase.products.PurchaseItem;
import fi.valrano.app.util2.ParcelCompat;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public class PurchaseItemSerializer
	implements ParcelConverter<PurchaseItem>
{
	@Override
	public void toParcel(final PurchaseItem input, final Parcel parcel)
	{
		writeItem(input, parcel);
	}

	@Override
	public PurchaseItem fromParcel(final Parcel parcel)
	{
		final int marker = parcel.readInt();
		// Only a marker of 1 carries an item; -1, which is written for null, or any other value
		// yields null.
		if (marker == 1)
		{
			final String viewModelClassName = parcel.readString();
			final Class<? extends PurchaseItem> c1sClass;
			try
			{
				@SuppressWarnings("unchecked") // class name comes from writeItem()
				final Class<? extends PurchaseItem> c2s = (Class<? extends PurchaseItem>)Class.forName(viewModelClassName);
				c1sClass = c2s;
			}
			catch (final ClassNotFoundException cx)
			{
				// A class name that cannot be loaded fails as an unchecked RuntimeException.
				throw new RuntimeException(cx);
			}
			// The concrete class's loader is used to read the wrapped parcelable back.
			return (PurchaseItem)Parcels.unwrap(ParcelCompat.readParcelableCompat(parcel, c1sClass.getClassLoader(), Parcelable.class));
		}
		return null;
	}

	public void writeItem(final PurchaseItem item, final Parcel parcel)
	{
		if (item == null)
			parcel.writeInt(-1);
		else
		{
			parcel.writeInt(1);
			parcel.writeString(item.getClass().getName());
			parcel.writeParcelable(Parcels.wrap((Class)item.getClass(), item), 0);
		}
	}
}
