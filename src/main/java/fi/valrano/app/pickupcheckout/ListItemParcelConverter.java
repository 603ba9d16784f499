/*
 * Parcels list items by wrapping each one with Parceler and unwrapping it on read. Reading uses
 * ListItem's class loader, and no presence marker is written, so every read expects exactly one
 * parcelable.
 */
package fi.valrano.app.pickupcheckout;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.items2.ListItem;
import fi.valrano.app.items2.ParcelConverterBase;
import fi.valrano.app.util2.ParcelCompat;

import org.parceler.Parcels;

public class ListItemParcelConverter extends ParcelConverterBase
{
  @Override
  public void itemToParcel(final Object item, final Parcel destination)
  {
    // Fails with ClassCastException for items that are not ListItem.
    writeItem((ListItem) item, destination);
  }

  @Override
  public ListItem itemFromParcel(final Parcel source)
  {
    return (ListItem) Parcels.unwrap(ParcelCompat.readParcelableCompat(source, ListItem.class.getClassLoader(), Parcelable.class));
  }


  public void writeItem(final ListItem mItem, final Parcel destination)
  {
    destination.writeParcelable(Parcels.wrap(mItem), 0);
  }

}
