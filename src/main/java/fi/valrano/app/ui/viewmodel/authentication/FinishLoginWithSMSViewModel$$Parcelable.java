/*
 * Writes a FinishLoginWithSMSViewModel to a Parcel and reads it back, as a Parcelable wrapper.
 * write emits the model's identity id and then its seven fields in a fixed order: main text,
 * second text, requires-extra flag, two extra texts, submit flag, fourth text. Each WatchedString
 * goes through WatchedString$$Parcelable and each WatchedBoolean through
 * WatchedBoolean$$Parcelable. read consumes the same order and passes the values to the
 * seven-argument constructor, which attaches the change listeners again. One IdentityCollection is
 * shared by every nested call, so a field object that appears twice comes back as one shared
 * instance.
 */
package fi.valrano.app.ui.viewmodel.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FinishLoginWithSMSViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel> {

public fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel finishLoginWithSMSViewModel$$0;

public static final Parcelable.Creator<FinishLoginWithSMSViewModel$$Parcelable> CREATOR = new Creator<FinishLoginWithSMSViewModel$$Parcelable>() {
@Override
public FinishLoginWithSMSViewModel$$Parcelable createFromParcel(Parcel parcel) {
// Each top-level unparcel starts a fresh identity map, so ids are resolved only against objects
// met while reading this one parcel.
return new FinishLoginWithSMSViewModel$$Parcelable(FinishLoginWithSMSViewModel$$Parcelable.read(parcel, new org.parceler.IdentityCollection())); }

@Override
public FinishLoginWithSMSViewModel$$Parcelable[] newArray(int size) {
return new FinishLoginWithSMSViewModel$$Parcelable[size]; } };

public FinishLoginWithSMSViewModel$$Parcelable(fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel finishLoginWithSMSViewModel$$3) {
finishLoginWithSMSViewModel$$0 = finishLoginWithSMSViewModel$$3; }

@Override
public int describeContents() {
return 0; }

@Override
public void writeToParcel(Parcel parcel$$1, int flags) {
// A new map for each writeToParcel numbers instances from scratch for this parcel alone.
org.parceler.IdentityCollection   identityMap$$1 = new org.parceler.IdentityCollection();
write(finishLoginWithSMSViewModel$$0, parcel$$1, flags, identityMap$$1); }

/**
 * Returns the already-built model for a repeated id; an id that is still reserved means
 * construction is in progress, and reading it again throws.
 */
public static fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel read(Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$2)  {
int int$$0 = parcel$$3.readInt();

boolean hesIsSet$$0 = identityMap$$2.containsKey(int$$0);
if (hesIsSet$$0 == true) {
    final boolean isOnGoing$$0 = identityMap$$2.isReserved(int$$0);
    if (isOnGoing$$0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }

    return (fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel)identityMap$$2.get(int$$0); }

fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel   finishLoginWithSMSViewModel$$1 = null;

// Reserved before the fields are read because the nested reads share the map and could refer back
// to this id.
int key$$0$$0 = identityMap$$2.reserve();
fi.valrano.app.ui.viewmodel.WatchedString   watchedString$$0 = null;

// Field reads must stay in write's order; the parcel carries no field names, so swapping two would
// hand, say, secondText's data to mainText.
watchedString$$0 = fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.read(parcel$$3, identityMap$$2);
fi.valrano.app.ui.viewmodel.WatchedString   watchedString$$1 = null;

watchedString$$1 = fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.read(parcel$$3, identityMap$$2);
fi.valrano.app.ui.viewmodel.WatchedBoolean   watchedBoolean$$0 = null;

watchedBoolean$$0 = fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.readFromParcel(parcel$$3, identityMap$$2);
fi.valrano.app.ui.viewmodel.WatchedString   watchedString$$2 = null;

watchedString$$2 = fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.read(parcel$$3, identityMap$$2);
fi.valrano.app.ui.viewmodel.WatchedString   watchedString$$3 = null;


watchedString$$3 = fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.read(parcel$$3, identityMap$$2);
fi.valrano.app.ui.viewmodel.WatchedBoolean   watchedBoolean$$1 = null;

watchedBoolean$$1 = fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.readFromParcel(parcel$$3, identityMap$$2);
fi.valrano.app.ui.viewmodel.WatchedString   watchedString$$4 = null;
watchedString$$4 = fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.read(parcel$$3, identityMap$$2);
// Building through the full constructor keeps the restored field objects and reattaches the
// submit-enabled listener to them.
finishLoginWithSMSViewModel$$1 = new fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel(watchedString$$0, watchedString$$1, watchedBoolean$$0, watchedString$$2, watchedString$$3, watchedBoolean$$1, watchedString$$4);
identityMap$$2.put(key$$0$$0, finishLoginWithSMSViewModel$$1);
// Also registered under the parcel id, so later references to the same id in this read resolve to
// this instance.
identityMap$$2.put(int$$0, finishLoginWithSMSViewModel$$1);


return finishLoginWithSMSViewModel$$1; }

/**
 * A model already written in this pass is emitted as just its id.
 */
public static void write(fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel finishLoginWithSMSViewModel$$2, Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$3) {
int int$$2 = identityMap$$3.getKey(finishLoginWithSMSViewModel$$2);

if (int$$2 != -1) {
    parcel$$4.writeInt(int$$2); }
else {

parcel$$4.writeInt(identityMap$$3.put(finishLoginWithSMSViewModel$$2));
fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.write(finishLoginWithSMSViewModel$$2.getMainText(), parcel$$4, flags$$0, identityMap$$3);

fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.write(finishLoginWithSMSViewModel$$2.getSecondText(), parcel$$4, flags$$0, identityMap$$3);
// WatchedBoolean uses writeToParcelWith and readFromParcel rather than write and read, and both
// sides must call the matching pair.
fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.writeToParcelWith(finishLoginWithSMSViewModel$$2.getRequiresExtra(), parcel$$4, flags$$0, identityMap$$3);

fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.write(finishLoginWithSMSViewModel$$2.getExtraOne(), parcel$$4, flags$$0, identityMap$$3);
fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.write(finishLoginWithSMSViewModel$$2.getExtraTwo(), parcel$$4, flags$$0, identityMap$$3);
fi.valrano.app.ui.viewmodel.WatchedBoolean$$Parcelable.writeToParcelWith(finishLoginWithSMSViewModel$$2.getSubmitEnabled(), parcel$$4, flags$$0, identityMap$$3);

fi.valrano.app.ui.viewmodel.WatchedString$$Parcelable.write(finishLoginWithSMSViewModel$$2.getFourthText(), parcel$$4, flags$$0, identityMap$$3); } }

@Override
public fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel getParcel() {
return finishLoginWithSMSViewModel$$0; } }
