/*
 * Text colors for coupon views as data-binding observables. Every color defaults to black, and the
 * two stateful ones wrap ColorStateList.valueOf(Color.BLACK), a single black for every state,
 * until something sets them.
 */
package fi.valrano.app.ui.viewmodel.coupons

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import org.parceler.Parcel

@Parcel
class CouponTextColorsViewModel(
    val colorNormal: ObservableInt = ObservableInt(Color.BLACK),
    val colorNormalStateful: ObservableField<ColorStateList?> = ObservableField(ColorStateList.valueOf(Color.BLACK)),
    val colorGray: ObservableInt = ObservableInt(Color.BLACK),
    val colorLinkButton: ObservableInt = ObservableInt(Color.BLACK),
    val colorLinkButtonStateful: ObservableField<ColorStateList?> = ObservableField(ColorStateList.valueOf(Color.BLACK)),
    val colorPrice: ObservableInt = ObservableInt(Color.BLACK)
)
