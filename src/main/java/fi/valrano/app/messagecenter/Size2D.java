/*
 * Immutable width and height pair with value equality, marked with Parceler's @Parcel so its
 * Parcelable wrapper can rebuild it through the two-int constructor.
 */
package fi.valrano.app.messagecenter;

import org.parceler.Parcel;

@Parcel
public final class Size2D
{
    public final int getHeight()
    {
        return height;
    }

    public final int getWidth()
    {
        return width;
    }

    private final int width;
    private final int height;

    public Size2D(final int width, final int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Size2D))
        {
            return false;
        }

        Size2D size2D = (Size2D) o;

        // Equality uses both dimensions, so Size2D(3, 4) equals another Size2D(3, 4) but not
        // Size2D(4, 3).
        return width == size2D.width && height == size2D.height;

    }

    @Override
    public int hashCode()
    {
        // Combines the fields as 31*width+height, consistent with equals; 3 by 4 gives 97 and 4 by
        // 3 gives 127.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString()
    {
        return "Size2D(" + "width=" + width + ", height=" + height + ')';
    }
}
