/*
 * Writes a customization to a Parcel and reads it back. The format is an int marker, then the
 * concrete class name, then the Parceler-wrapped object. On reading, the class name is used to
 * look up a class loader for the nested parcelable.
 */
package fi.valrano.app.coupons2;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.domain.model.coupon.CouponProductCustomization;
import fi.valrano.app.util2.ParcelCompat;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public class CouponProductCustomizationConverter implements ParcelConverter<CouponProductCustomization>
{
  @Override
  public void toParcel(final CouponProductCustomization item, final Parcel destination)
  {
    writeCustomization(item, destination);
  }

  @Override
  public CouponProductCustomization fromParcel(final Parcel source)
  {
    // Only a marker of 1 means a value follows. The writer uses -1 for null, and any value other
    // than 1 returns null without reading further.
    if (source.readInt() == 1)
    {
      final String className = source.readString();
      Class<?> clazz = null;
      try
      {
        // The class must be loadable by name; otherwise the ClassNotFoundException is rethrown
        // unchecked and the read fails.
        clazz = Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw new RuntimeException(e);
      }
      final ClassLoader classLoader = clazz.getClassLoader();
      return Parcels.unwrap(ParcelCompat.readParcelableCompat(source, classLoader, Parcelable.class));
    }
    else
    {
      return null;
    }
  }

  public void writeCustomization(final CouponProductCustomization mItem, final Parcel destination)
  {
    if (mItem == null)
    {
      destination.writeInt(-1);
    }
    else
    {
      destination.writeInt(1);
      destination.writeString(mItem.getClass().getName());
      destination.writeParcelable(Parcels.wrap(mItem.getClass(), mItem), 0);
    }
  }
}
