/*
 * Serializes a CouponCustomizationViewModel into a Parcel and back, as a Parcelable wrapper. write
 * stores the identity id, the coupon type by enum name, three ProductIds through
 * ProductId$$Parcelable, the label, the two ObservableBooleans as Parcelables, the note, and last
 * two ints for the applied and selected state. read takes the same sequence, builds the model with
 * the eight-argument constructor, and then replays the two trailing ints through setters. All
 * nested calls share one IdentityCollection, so repeated objects are restored as a single
 * instance.
 */
package fi.valrano.app.ui.viewmodel.coupons;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponCustomizationViewModel$$Parcelable implements Parcelable, ParcelWrapper<fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel> {

public fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel couponCustomizationViewModel$$0;

public static final Parcelable.Creator<CouponCustomizationViewModel$$Parcelable> CREATOR = new Creator<CouponCustomizationViewModel$$Parcelable>() {
@Override
public CouponCustomizationViewModel$$Parcelable createFromParcel(Parcel parcel) {
return new CouponCustomizationViewModel$$Parcelable(CouponCustomizationViewModel$$Parcelable.read(parcel, new org.parceler.IdentityCollection())); }

@Override
public CouponCustomizationViewModel$$Parcelable[] newArray(int size) {
return new CouponCustomizationViewModel$$Parcelable[size]; } };

public CouponCustomizationViewModel$$Parcelable(fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel couponCustomizationViewModel$$3) {
couponCustomizationViewModel$$0 = couponCustomizationViewModel$$3; }

@Override
public int describeContents() {
return 0; }

@Override
public void writeToParcel(Parcel parcel$$1, int flags) {
org.parceler.IdentityCollection   identityMap$$1 = new org.parceler.IdentityCollection();
write(couponCustomizationViewModel$$0, parcel$$1, flags, identityMap$$1); }

/**
 * A repeated id returns the existing instance, and an id still reserved throws to stop a
 * construction loop.
 */
public static fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel read(Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$2)  {
int int$$0 = parcel$$3.readInt();

boolean hesIsSet$$0 = identityMap$$2.containsKey(int$$0);
if (hesIsSet$$0 == true) {
    final boolean isOnGoing$$0 = identityMap$$2.isReserved(int$$0);
    if (isOnGoing$$0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }

    return (fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel)identityMap$$2.get(int$$0); }

fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel   couponCustomizationViewModel$$1 = null;

int key$$0$$0 = identityMap$$2.reserve();
fi.valrano.app.coupon4.CouponType   couponType$$1$$0 = null;
String   string$$7$$0 = parcel$$3.readString();

// A null name stands for a null type; any other string must match a CouponType constant, or
// Enum.valueOf throws IllegalArgumentException.
couponType$$1$$0 = (string$$7$$0 == null ? null : Enum.valueOf(fi.valrano.app.coupon4.CouponType.class, string$$7$$0));
fi.valrano.app.purchase.products.model.ProductId   productId$$1$$0 = null;

productId$$1$$0 = fi.valrano.app.purchase.products.model.ProductId$$Parcelable.read(parcel$$3, identityMap$$2);
fi.valrano.app.purchase.products.model.ProductId   productId$$2$$0 = null;

productId$$2$$0 = fi.valrano.app.purchase.products.model.ProductId$$Parcelable.read(parcel$$3, identityMap$$2);
fi.valrano.app.purchase.products.model.ProductId   productId$$3$$0 = null;

productId$$3$$0 = fi.valrano.app.purchase.products.model.ProductId$$Parcelable.read(parcel$$3, identityMap$$2);
ObservableField   anot$$0 = null;

// A negative marker (write uses -1) means a null field; otherwise the string that follows goes
// into a fresh ObservableField, so only the text is restored and no observers carry over.
anot$$0 = (parcel$$3.readInt() < 0 ? null : new ObservableField(parcel$$3.readString()));
ObservableBoolean   wbol$$0 = null;

// ObservableBoolean is itself Parcelable, so it is written and read whole with writeParcelable and
// readParcelable rather than field by field.
wbol$$0 = (ObservableBoolean)parcel$$3.readParcelable(CouponCustomizationViewModel$$Parcelable.class.getClassLoader());
ObservableBoolean   wbol$$1 = null;

wbol$$1 = (ObservableBoolean)parcel$$3.readParcelable(CouponCustomizationViewModel$$Parcelable.class.getClassLoader());
ObservableField   anot$$1 = null;

anot$$1 = (parcel$$3.readInt() < 0 ? null : new ObservableField(parcel$$3.readString()));
couponCustomizationViewModel$$1 = new fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel(couponType$$1$$0, productId$$1$$0, productId$$2$$0, productId$$3$$0, anot$$0, wbol$$0, wbol$$1, anot$$1);
// The object is put under its reserved key before the setters run, and under the parcel id only
// after them.
identityMap$$2.put(key$$0$$0, couponCustomizationViewModel$$1);
// The int written from getSelectedCount (1 when applied) goes through setMaxCount, which sets
// applied and clears selected when it is 0; setSelection then restores selected from the
// isAvailable int. For example, with applied 1 and selected 1, setMaxCount(1) sets applied and
// setSelection(true) sets selected.
couponCustomizationViewModel$$1.setMaxCount(parcel$$3.readInt());

couponCustomizationViewModel$$1.setSelection(parcel$$3.readInt() == 1);

identityMap$$2.put(int$$0, couponCustomizationViewModel$$1);


return couponCustomizationViewModel$$1; }

public static void write(fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel couponCustomizationViewModel$$2, Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$3) {
// A model already written in this pass is reduced to its id.
int int$$2 = identityMap$$3.getKey(couponCustomizationViewModel$$2);

if (int$$2 != -1) {
    parcel$$4.writeInt(int$$2); }
else {

parcel$$4.writeInt(identityMap$$3.put(couponCustomizationViewModel$$2));
fi.valrano.app.coupon4.CouponType   couponType$$1$$1 = couponCustomizationViewModel$$2.getType();
parcel$$4.writeString(couponType$$1$$1 == null ? null : couponType$$1$$1.name());

fi.valrano.app.purchase.products.model.ProductId$$Parcelable.write(couponCustomizationViewModel$$2.getProductId(), parcel$$4, flags$$0, identityMap$$3);
fi.valrano.app.purchase.products.model.ProductId$$Parcelable.write(couponCustomizationViewModel$$2.getAltProductId(), parcel$$4, flags$$0, identityMap$$3);
fi.valrano.app.purchase.products.model.ProductId$$Parcelable.write(couponCustomizationViewModel$$2.getUpgradeProductId(), parcel$$4, flags$$0, identityMap$$3);
// Writes -1 for a null label, otherwise 1 followed by its text; the cast to String throws if the
// field holds anything else.
if (couponCustomizationViewModel$$2.getLabel() == null) {
    parcel$$4.writeInt(-1); }
else {
    parcel$$4.writeInt(1);

parcel$$4.writeString((String) couponCustomizationViewModel$$2.getLabel().get()); }
parcel$$4.writeParcelable(couponCustomizationViewModel$$2.getSelected(), flags$$0);
parcel$$4.writeParcelable(couponCustomizationViewModel$$2.getApplied(), flags$$0);
if (couponCustomizationViewModel$$2.getNote() == null) {
    parcel$$4.writeInt(-1); }
else {
    parcel$$4.writeInt(1);

parcel$$4.writeString((String) couponCustomizationViewModel$$2.getNote().get()); }
// These two ints must stay last and in this order to line up with the setter calls in read.
parcel$$4.writeInt(couponCustomizationViewModel$$2.getSelectedCount());

parcel$$4.writeInt(couponCustomizationViewModel$$2.isAvailable() ? 1 : 0); } }

@Override
public fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel getParcel() {
return couponCustomizationViewModel$$0; } }
