/*
 * Converts a ConfirmationTypeProvider to and from a Parcel by storing it as a Parceler-wrapped
 * Parcelable, so reads and writes must stay symmetric.
 */
package fi.valrano.app.checkout

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.purchase.confirmation.ConfirmationTypeProvider
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class ConfirmationParceler() : ParcelConverterBase<ConfirmationTypeProvider>() {

    override fun itemToParcel(obj: ConfirmationTypeProvider?, parcel: Parcel) {
        // The provider is wrapped by Parceler before writing, so itemFromParcel must unwrap it.
        parcel.writeParcelable(Parcels.wrap(obj), 0)
    }

    override fun itemFromParcel(parcel: Parcel): ConfirmationTypeProvider {
        // Reads the wrapper as a Parcelable using the provider class's class loader, then
        // Parcels.unwrap turns it back into the provider.
        return Parcels.unwrap(parcel.readParcelableCompat(ConfirmationTypeProvider::class.java.classLoader, Parcelable::class.java))
    }

}
