package fi.valrano.app.util2;

import android.os.Parcel;

/**
 * Parcel converter that always reads back a fixed value and writes nothing.
 */
public abstract class ConstantParcelConverter implements org.parceler.ParcelConverter<Object>
{
    public final Object value;

    public ConstantParcelConverter(Object value)
    {
        this.value = value;
    }

    /**
     * Reading consumes no bytes from the parcel, which matches writing none.
     */
    @Override
    public Object fromParcel(Parcel in)
    {
        return value;
    }

    @Override
    public void toParcel(Object object, Parcel dest)
    {
    }
}
