/*
 * Wraps an IMultiProduct so Android can pass it through a Parcel, using the Parceler library's
 * identity scheme. writeToParcel and CREATOR each start a fresh IdentityCollection and call the
 * static write or read. These put an int key before the content and hand the content itself to
 * MultiProductParceler. An instance met again in the same pass is written as its key alone and
 * read back as the same object.
 */
package fi.valrano.app.domain.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import fi.valrano.app.orderdisplay.MultiProductParceler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class IMultiProduct$$Parcelable
    implements Parcelable, ParcelWrapper<IMultiProduct>
{

    public IMultiProduct product;

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<IMultiProduct$$Parcelable> CREATOR = new Parcelable.Creator<IMultiProduct$$Parcelable>() {


        public IMultiProduct$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel keeps keys from one read apart from another;
            // read consumes exactly what write produced.
            return new IMultiProduct$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public IMultiProduct$$Parcelable[] newArray(int size) {
            return new IMultiProduct$$Parcelable[size] ;
        }

    }
    ;

    public IMultiProduct$$Parcelable(IMultiProduct product) {
        this.product = product;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(product, parcel, flags, new IdentityCollection());
    }

    public static void write(IMultiProduct multiProduct, Parcel parcel, int nonSymmetricFlags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this pass; any other value is its
        // earlier key, so only that int goes out.
        int identity = identityMap.getKey(multiProduct);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap.put(multiProduct));
            // MultiProductParceler.write has implementation specific logic that transfers the object data to the parcel
            new MultiProductParceler(). write(multiProduct, parcel);
        }
    }

    public static IMultiProduct read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel .readInt();
        if (identityMap.containsKey(key)) {
            // A key that is only reserved belongs to an object still being built, so reaching it
            // again means a reference loop that cannot be resolved, and reading stops.
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException((("An instance loop was detected whild building Parcelable and deseralization " + "cannot continue.  This error is most likely due to using @ParcelConstructor or " + "@ParcelFactory.")));
            }
            return ((IMultiProduct) identityMap.get((int) key));
        } else {
            // MultiProductParceler.read has implementation specific logic that transfers the data from the parcel to the object
            IMultiProduct multiProduct = new MultiProductParceler().fromParcel(parcel);
            identityMap .put((int) key, multiProduct);
            return multiProduct;
        }
    }

    @Override
    public IMultiProduct getParcel() {
        return product;
    }

}
