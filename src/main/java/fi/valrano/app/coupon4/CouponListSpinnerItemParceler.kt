/*
 * Converts a CouponListSpinnerItem to and from a Parcel by wrapping it with Parceler and storing
 * the wrapper as a Parcelable, so reading must unwrap the same Parcelable that writing produced.
 */
package fi.valrano.app.coupon4

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class CouponListSpinnerItemParceler : ParcelConverterBase<CouponListSpinnerItem?>() {
    /**
     * Reads the Parceler wrapper with this class's class loader, unwraps it and casts the result
     * to CouponListSpinnerItem.
     */
    override fun itemFromParcel(parcel: Parcel): CouponListSpinnerItem =
        Parcels.unwrap(
            parcel.readParcelableCompat(CouponListSpinnerItem::class.java.classLoader, Parcelable::class.java)
        ) as CouponListSpinnerItem

    override fun itemToParcel(o: CouponListSpinnerItem?, parcel: Parcel) {
        write(o, parcel)
    }

    fun write(item: CouponListSpinnerItem?, parcel: Parcel) {
        parcel.writeParcelable(Parcels.wrap(item), 0)
    }
}
