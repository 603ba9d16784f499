/*
 * Converts IMultiProduct values to and from an Android Parcel for Parceler. It writes a presence
 * flag, the concrete class name and the Parceler-wrapped object. fromParcel must read these in the
 * same order, and it uses the class name it reads back to pick the class loader for the wrapped
 * Parcelable.
 */
package fi.valrano.app.orderdisplay;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.domain.model.order.IMultiProduct;
import fi.valrano.app.util2.ParcelCompat;

import org.parceler.Parcels;

public class MultiProductParceler implements org.parceler.ParcelConverter {

	@Override
	public void toParcel(Object p, Parcel parcel) {
		write((IMultiProduct) p, parcel);
	}

	@Override
	public IMultiProduct fromParcel(Parcel parcel) {
		int notNull = parcel.readInt();
		// Any flag other than 1, including the -1 written for null, yields null. An unknown class
		// name fails as an unchecked exception.
		if (notNull == 1) {
			Class<? extends IMultiProduct> ptype;
			try {
				ptype = (Class<? extends IMultiProduct>) Class.forName(parcel.readString());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			Parcelable p = ParcelCompat.readParcelableCompat(parcel, ptype.getClassLoader(), Parcelable.class);
			return (IMultiProduct) Parcels.unwrap(p);
		} else {
			return null;
		}
	}

	// Format: presence flag (1 or -1), concrete class name, wrapped product
	public void write(IMultiProduct p, Parcel parcel) {
		if (p == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeString(p.getClass().getName());
			Parcelable o = (Parcelable) Parcels.wrap(p.getClass(), p);
			parcel.writeParcelable(o, 0);
		}
	}

}
