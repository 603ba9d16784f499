/*
 * Coupon terms texts, limitations and promotion, each an ObservableField that holds null by
 * default.
 */
package fi.valrano.app.ui.viewmodel.coupons

import androidx.databinding.ObservableField
import org.parceler.Parcel

@Parcel
data class CouponTermsViewModel(
    val limitationsText: ObservableField<String?> = ObservableField(),
    val promotionText: ObservableField<String?> = ObservableField()
)
