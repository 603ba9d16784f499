/*
 * Wraps a Size2D so it can travel through an Android Parcel: writeToParcel and CREATOR hand off to
 * the static write and read, which store an identity number followed by width and height. An
 * IdentityCollection maps each instance to a number, so a repeated instance is written once and
 * read back as the same object. read must consume ints in exactly the order write produced them.
 */
package fi.valrano.app.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Size2D$$Parcelable implements Parcelable, ParcelWrapper<Size2D> {

public static final Creator<Size2D$$Parcelable> CREATOR = new Creator<Size2D$$Parcelable>() {
@Override
public Size2D$$Parcelable createFromParcel(Parcel parcel) {
// A fresh identity map for each parcel means identity numbers only need to match within one write
// and read pair.
return new Size2D$$Parcelable(read(parcel, new IdentityCollection()));
}

@Override
public Size2D$$Parcelable[] newArray(int size) {
return new Size2D$$Parcelable[size];
}
};
private Size2D size;

public Size2D$$Parcelable(Size2D size) {
this.size = size;
}

@Override
public int describeContents() {
return 0;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(size, parcel, flags, new IdentityCollection());
}

public static void write(Size2D size, Parcel parcel, int flags, IdentityCollection identityMap) {
// getKey gives -1 for an instance not yet written; for a known instance only its number is written
// and the fields are skipped.
int identity = identityMap.getKey(size);
if (identity != -1) {
parcel.writeInt(identity);
} else {
identity = identityMap.put(size);
parcel.writeInt(identity);
parcel.writeInt(size.getWidth());
parcel.writeInt(size.getHeight());
}
}

public static Size2D read(Parcel parcel, IdentityCollection identityMap) {
int identity = parcel.readInt();
if (identityMap.containsKey(identity)) {
// A reserved identity belongs to an instance whose construction is still in progress, so meeting
// it again means a cycle that cannot be resolved.
if (identityMap.isReserved(identity)) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (Size2D) identityMap.get(identity);
}
// The reservation is taken before the fields are read, so a lookup of this instance during its own
// construction is caught by the check above.
int reservation = identityMap.reserve();
int width = parcel.readInt();
int height = parcel.readInt();
Size2D result = new Size2D(width, height);
identityMap.put(reservation, result);
// Registering under the written identity lets later references in the same parcel resolve to this
// same object.
identityMap.put(identity, result);
return result;
}

@Override
public Size2D getParcel() {
return size;
}
}
