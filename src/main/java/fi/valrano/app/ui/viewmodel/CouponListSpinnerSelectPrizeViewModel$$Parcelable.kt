/*
 * Parcels the prize-selection view model, which holds a list of items and an observable
 * coupon-selected flag. It uses the same identity-map scheme as the other wrappers here: an
 * identity int first, then the body only for a model not yet written in this pass. The item list
 * goes through ViewModelParcelConverter and the flag through the platform Parcelable mechanism, so
 * the read side must call the converter and then readParcelable, in that order.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import fi.valrano.app.items2.ViewModelParcelConverter
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CouponListSpinnerSelectPrizeViewModel$$Parcelable`(
    var viewModel: CouponListSpinnerSelectPrizeViewModel
) : ParcelWrapper<CouponListSpinnerSelectPrizeViewModel>, Parcelable
{
    override fun getParcel(): CouponListSpinnerSelectPrizeViewModel = viewModel

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int)
    {
        val model = viewModel
        val identityMap = IdentityCollection()
        writeViewModel(model, dest, flags, identityMap)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CouponListSpinnerSelectPrizeViewModel$$Parcelable`> = object : Parcelable.Creator<`CouponListSpinnerSelectPrizeViewModel$$Parcelable`>
        {
            override fun createFromParcel(source: android.os.Parcel?): `CouponListSpinnerSelectPrizeViewModel$$Parcelable`
            {
                val identityMap = IdentityCollection()
                return `CouponListSpinnerSelectPrizeViewModel$$Parcelable`(readFromParcel(source, identityMap))
            }

            override fun newArray(size: Int): Array<`CouponListSpinnerSelectPrizeViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: android.os.Parcel?, identityMap: IdentityCollection): CouponListSpinnerSelectPrizeViewModel
        {
            val id = parcel!!.readInt()
            if (identityMap.containsKey(id))
            {
                if (identityMap.isReserved(id))
                {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(id)
            }
            val newId = identityMap.reserve()

            // The converter's result is cast without a check to ObservableList<Any>. How the
            // elements are handled is up to ViewModelParcelConverter.
            val items = ViewModelParcelConverter().fromParcel(parcel) as ObservableList<Any>
            // This wrapper's class loader is used to resolve the parcelled ObservableBoolean. The
            // cast throws if the stream holds a different Parcelable at this point.
            val couponSelected = parcel.readParcelable<Parcelable>(`CouponListSpinnerSelectPrizeViewModel$$Parcelable`::class.java.classLoader) as ObservableBoolean


            val model = CouponListSpinnerSelectPrizeViewModel(
                items,
                couponSelected
            )

            // Both ids map to the finished model, so repeated references later in the stream
            // resolve to it.
            identityMap.put(newId, model)
            identityMap.put(id, model)
            return model
        }

        @JvmStatic
        fun writeViewModel(model: CouponListSpinnerSelectPrizeViewModel, dest: Parcel?, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(model)
            if (id != -1) {
                dest!!.writeInt(id)
            } else {
                dest!!.writeInt(identityMap.put(model))

                // Items are written before the flag, and readFromParcel reads them in that order;
                // swapping these calls would put the two sides out of step.
                ViewModelParcelConverter().toParcel(model.items, dest)
                dest.writeParcelable(model.couponSelected, flags)
            }
        }
    }
}
