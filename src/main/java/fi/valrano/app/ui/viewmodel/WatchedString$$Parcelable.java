/*
 * Flattens a WatchedString into an Android Parcel and rebuilds it, wrapping it as a Parcelable.
 * The static write and read take an IdentityCollection shared across one whole write or read, so
 * an instance seen twice is written once and then only referenced by its id. Each new instance is
 * laid out as its id, then value, text and a clearable flag as 1 or 0, and read must consume them
 * in exactly that order.
 */
package fi.valrano.app.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WatchedString$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.WatchedString> {

public fi.valrano.app.ui.viewmodel.WatchedString watchedString$$0;

public static final Parcelable.Creator<WatchedString$$Parcelable> CREATOR = new Creator<WatchedString$$Parcelable>() {
@Override
public WatchedString$$Parcelable createFromParcel(Parcel parcel) {
return new WatchedString$$Parcelable(WatchedString$$Parcelable.read(parcel, new org.parceler.IdentityCollection())); }

@Override
public WatchedString$$Parcelable[] newArray(int size) {
return new WatchedString$$Parcelable[size]; } };

public WatchedString$$Parcelable(fi.valrano.app.ui.viewmodel.WatchedString watchedString$$3) {
watchedString$$0 = watchedString$$3; }

@Override
public int describeContents() {
return 0; }

@Override
public void writeToParcel(Parcel parcel$$1, int flags) {
org.parceler.IdentityCollection   identityMap$$1 = new org.parceler.IdentityCollection();
write(watchedString$$0, parcel$$1, flags, identityMap$$1); }

/**
 * An id already in the map returns the same instance; if that id is still only reserved, the
 * instance is mid-construction, so a reference back to it throws instead of looping.
 */
public static fi.valrano.app.ui.viewmodel.WatchedString read(Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$2)  {
int int$$0 = parcel$$3.readInt();

boolean hesIsSet$$0 = identityMap$$2.containsKey(int$$0);
if (hesIsSet$$0 == true) {
    final boolean isOnGoing$$0 = identityMap$$2.isReserved(int$$0);
    if (isOnGoing$$0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }

    return (fi.valrano.app.ui.viewmodel.WatchedString)identityMap$$2.get(int$$0); }

fi.valrano.app.ui.viewmodel.WatchedString   watchedString$$1 = null;

// The reservation marks this object as under construction until the two puts below replace it.
int key$$0$$0 = identityMap$$2.reserve();
String   string$$1$$0 = parcel$$3.readString();
String   string$$2$$0 = parcel$$3.readString();


boolean   jswitch$$0 = true;
int   int$$1$$0 = parcel$$3.readInt();
// The flag travels as an int: 1 means clearable, and any other value means false.
jswitch$$0 = (int$$1$$0 == 1 ? true : false);
watchedString$$1 = new fi.valrano.app.ui.viewmodel.WatchedString(string$$1$$0, string$$2$$0, jswitch$$0);
identityMap$$2.put(key$$0$$0, watchedString$$1);
identityMap$$2.put(int$$0, watchedString$$1);


return watchedString$$1; }

public static void write(fi.valrano.app.ui.viewmodel.WatchedString watchedString$$2, Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$3) {
int int$$2 = identityMap$$3.getKey(watchedString$$2);

if (int$$2 != -1) {
    parcel$$4.writeInt(int$$2); }
else {

parcel$$4.writeInt(identityMap$$3.put(watchedString$$2));

parcel$$4.writeString(watchedString$$2.getValue());
parcel$$4.writeString(watchedString$$2.getText());
parcel$$4.writeInt(watchedString$$2.isClearable() ? 1 : 0); } }

@Override
public fi.valrano.app.ui.viewmodel.WatchedString getParcel() {
return watchedString$$0; } }
