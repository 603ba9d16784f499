package fi.valrano.app.coupon4

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerItem
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

class CouponListSpinnerItemParceler : ParcelConverterBase() {
    /**
     * The cast requires the parcel to hold the Parceler wrapper that write produced.
     */
    override fun fromParcel(parcel: Parcel): CouponListSpinnerItem =
        Parcels.unwrap(
            parcel.readParcelableCompat(CouponListSpinnerItem::class.java.classLoader, Parcelable::class.java)
        ) as CouponListSpinnerItem

    override fun toParcel(o: Any?, parcel: Parcel) {
        write(o as CouponListSpinnerItem?, parcel)
    }

    fun write(item: CouponListSpinnerItem?, parcel: Parcel) {
        // Wrapped with Parceler, so fromParcel must unwrap it with the same library.
        parcel.writeParcelable(Parcels.wrap(item), 0)
    }
}
