/*
 * Describes one row of a coupon list: plain identity fields, observables that a view binds to, and
 * an optional spinner. The primary constructor takes every field and is the one the parcel reader
 * calls. The shorter constructors fill the observables with empty values and set the description
 * format to NORMAL. Rows without coupon data use the negated type as userSpecificCouponId, and the
 * companion factory builds each kind of row with a fixed type number.
 */
package fi.valrano.app.ui.viewmodel.coupons

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.coupon4.CouponAvailability
import fi.valrano.app.coupon4.CouponKind
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.util2.TextFormat
import fi.valrano.app.util2.quote
import org.parceler.Parcel

@Parcel
class CouponListItemViewModel(
    val type: Int,
    val id: String?,
    val countryCode: String?,
    val userSpecificCouponId: Int,
    val selected: Boolean,
    val name: ObservableField<String>,
    val description: ObservableField<String>,
    var descriptionType: TextFormat,
    val usabilityNote: ObservableField<String>,
    val usabilityNoteHighlight1: ObservableBoolean,
    val usabilityNoteHighlight2: ObservableBoolean,
    val price: ObservableField<String>,
    val overlayType: ObservableField<CouponAvailability?>,
    val productNumber: ObservableField<String>,
    val productImageProvider: ObservableField<ProductImageData?>,
    val couponType: CouponKind?,
    val highlighted: Boolean,
    val spinner: CouponListSpinnerViewModel?
) {
    /**
     * Callers supply identity, selection and kind; highlighted defaults to false and spinner to
     * null.
     */
    constructor(type: Int,
                id: String?,
                countryCode: String?,
                userSpecificCouponId: Int,
                selected: Boolean,
                couponType: CouponKind?,
                highlighted: Boolean = false,
                spinner: CouponListSpinnerViewModel? = null
    ) : this(type,
        id,
        countryCode,
        userSpecificCouponId,
        selected,
        ObservableField<String>(),
        ObservableField<String>(),
        TextFormat.NORMAL,
        ObservableField<String>(),
        ObservableBoolean(),
        ObservableBoolean(),
        ObservableField<String>(),
        ObservableField<CouponAvailability?>(),
        ObservableField<String>(),
        ObservableField<ProductImageData?>(),
        couponType,
        highlighted,
        spinner)

    // Item without coupon data, using the negated type as userSpecificCouponId
    @JvmOverloads
    constructor(type: Int, highlighted: Boolean = false)
            : this(type, null, null, -type, true, null, highlighted, null)

    /**
     * Only type, id, userSpecificCouponId, name and productNumber appear; every other field is
     * left out.
     */
    override fun toString(): String =
        "CouponListItemViewModel{" +
        "type=$type, id=${id.quote()}, userSpecificCouponId=$userSpecificCouponId" +
        ", name=${name.get().quote()}, productNumber=${productNumber.get().quote()}}"

    /**
     * descriptionType is a plain var, so it is set first, and it is already current when
     * description.set notifies observers. ObservableField notifies only when the value changes, so
     * changing just the format while keeping the same text sends no notification.
     */
    fun setDescription(value: String, type: TextFormat) {
        descriptionType = type
        description.set(value)
    }

    companion object CouponListItemFactory {
        /**
         * Coupon rows use type 1 and carry real ids, with highlighted false and no spinner.
         */
        fun createCoupon(id: String, countryCode: String, userSpecificCouponId:Int,
                         couponType: CouponKind?, selected: Boolean) : CouponListItemViewModel
            = CouponListItemViewModel(1, id, countryCode,
                userSpecificCouponId, selected, couponType)
        /**
         * Type 6 with userSpecificCouponId -6 follows the negated-type rule of the short
         * constructor, but this row is always highlighted, selected and carries the spinner.
         */
        fun createSpinnerCoupon(couponListSpinnerViewModel: CouponListSpinnerViewModel)
                : CouponListItemViewModel = CouponListItemViewModel(6,
                                                    null, null, -6, true,
                                                    null, true, couponListSpinnerViewModel)
        /**
         * createEmpty and createDefault pass no highlight argument, so the JvmOverloads
         * constructor sets highlighted to false.
         */
        fun createEmpty() : CouponListItemViewModel = CouponListItemViewModel(7)
        fun createType3Item(highlighted: Boolean) : CouponListItemViewModel
            = CouponListItemViewModel(3, highlighted)
        fun createType5Item(highlighted: Boolean) : CouponListItemViewModel
            = CouponListItemViewModel(5, highlighted)
        fun createType2Item(highlighted: Boolean) : CouponListItemViewModel
                = CouponListItemViewModel(2, highlighted)
        fun createDefault() : CouponListItemViewModel
            = CouponListItemViewModel(4)
    }
}
