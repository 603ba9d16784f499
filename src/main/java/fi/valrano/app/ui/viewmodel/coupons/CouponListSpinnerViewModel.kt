/*
 * Spinner state for the coupon list: its items, a target index, a prompt text and three flags, all
 * observable for data binding.
 */
package fi.valrano.app.ui.viewmodel.coupons

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import org.parceler.Parcel

/**
 * By default the list is empty, the target index is 0, the prompt is an empty string and all three
 * flags are false.
 */
@Parcel
data class CouponListSpinnerViewModel(
    val items: ObservableList<CouponListSpinnerItem> = ObservableArrayList(),
    val targetIndex: ObservableField<Int?> = ObservableField(0),
    val spinAllowed: ObservableBoolean = ObservableBoolean(false),
    val spinPrompt: ObservableField<String?> = ObservableField(""),
    val spinPromptAnimateInProgress: ObservableBoolean = ObservableBoolean(false),
    val userHasSeenSpinnerRules: ObservableBoolean = ObservableBoolean(false)
)
