/*
 * Holds the observable fields a coupon details screen binds to, and converts its customization
 * list to and from a Parcel for Parceler. getCustomizationsForProduct picks the customizations
 * whose upgradeProductId equals a given product id.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.coupon4.CouponCustomization
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.items2.ParcelConverterBase
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.readParcelableCompat
import org.parceler.Parcels

@org.parceler.Parcel
class CouponDetailsViewModel(
    val name: ObservableField<String>,
    val basePrice: ObservableField<String>,
    val price: ObservableField<String>,
    val productNumber: ObservableField<String>,
    val productImageProvider: ObservableField<ProductImageData?>,
    val prepaidUseOnly: ObservableBoolean,
    val customizations: ObservableArrayList<CouponCustomization>,
    val showCustomBackground: ObservableBoolean,
    val customBackgroundImageUrl: ObservableField<String?>,
    val customBackgroundColor: ObservableField<Int?>,
    val textColors: CouponTextColorsViewModel
) {
    /**
     * Starts every observable empty, with a new CouponTextColorsViewModel, for callers that fill
     * the fields after construction.
     */
    constructor() : this(
        ObservableField<String>(),
        ObservableField<String>(),
        ObservableField<String>(),
        ObservableField<String>(),
        ObservableField<ProductImageData?>(),
        ObservableBoolean(),
        ObservableArrayList(),
        ObservableBoolean(),
        ObservableField<String?>(),
        ObservableField<Int?>(),
        CouponTextColorsViewModel()
    )

    /**
     * Returns a new plain List, not an observable one, so later changes to customizations are not
     * reflected in it; the list is empty when no upgradeProductId equals parentProductId.
     */
    fun getCustomizationsForProduct(parentProductId: ProductId) =
        customizations.filter { parentProductId == it.upgradeProductId }

    /**
     * Each customization is written as a Parceler-wrapped Parcelable with flags 0, and
     * itemFromParcel unwraps it with the CouponCustomization class loader, so the two must stay
     * symmetric.
     */
    class CouponDetailsParcelConverter : ParcelConverterBase<CouponCustomization>() {
        override fun itemToParcel(obj: CouponCustomization, parcel: Parcel) {
            writeCustomization(obj, parcel)
        }

        override fun itemFromParcel(parcel: Parcel): CouponCustomization {
            return Parcels.unwrap<CouponCustomization>(
                parcel.readParcelableCompat(
                    CouponCustomization::class.java.classLoader,
                    Parcelable::class.java
                )
            )
        }

        fun writeCustomization(item: CouponCustomization, parcel: Parcel) {
            parcel.writeParcelable(Parcels.wrap(item), 0)
        }
    }
}
