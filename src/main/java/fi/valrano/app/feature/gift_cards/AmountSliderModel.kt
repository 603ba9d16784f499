/*
 * Abstract list-row model for a gift-card amount picker: it exposes bindable amount, label and
 * slider properties and reacts to slider drags and row clicks. bind attaches the model to a row
 * binding and, for GiftCardBinding2, registers the model as the slider's change listener. During a
 * drag, each user-made progress step is written to selectedValueSlot. The value at touch start is
 * kept and compared on release, so onValueChanged fires only when the drag ends on a different
 * value. Row clicks go to the weakly held listener's onItemClick.
 */
package fi.valrano.app.feature.gift_cards

import android.content.Context
import android.view.View
import android.widget.SeekBar
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ViewDataBinding
import fi.valrano.app.BR
import fi.valrano.app.databinding.GiftCardBinding2
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.ListRowType
import java.lang.ref.WeakReference
import java.math.BigDecimal

abstract class AmountSliderModel : BaseObservable(), BindableItem, SeekBar.OnSeekBarChangeListener {
  /**
   * Held weakly so the model does not keep its listener alive; listener reads null once the target
   * is collected.
   */
  private var listenerReference: WeakReference<Listener>? = null

  /**
   * Non-null only between onStartTrackingTouch and onStopTrackingTouch.
   */
  private var touchStartValue: BigDecimal? = null

  abstract fun onMinusClick(
    view: View,
  )

  abstract fun onPlusClick(
    view: View,
  )

  override fun bind(binding: ViewDataBinding) {
    binding.setVariable(65, this)
    if (binding is GiftCardBinding2) {
      // Only GiftCardBinding2 has amountSlider; other bindings get the variable but no slider
      // callbacks.
      binding.amountSlider.setOnSeekBarChangeListener(this)
    }
  }

  @get:Bindable
  abstract val currencyCode: String

  @get:Bindable
  abstract val label: String

  @get:Bindable
  abstract var selectedValueSlot: Int

  @get:Bindable
  abstract val value: BigDecimal

  @get:Bindable
  abstract val sliderVisibility: Int

  @get:Bindable
  abstract val max: Int

  @get:Bindable
  var isSelected: Boolean = false
    set(value) {
      field = value
      notifyPropertyChanged(BR.selected)
    }

  init {
    isSelected = false
  }

  abstract fun setSelectedItem(
    item: AmountSliderModel,
  )

  @get:Bindable
  var listener: Listener?
    get() = listenerReference?.get()
    set(value) {
      listenerReference = WeakReference(value)
    }

  abstract val id: String

  fun onClick(
    view: View,
  ) {
    listener?.onItemClick(this)
  }

  override fun onProgressChanged(
    seekBar: SeekBar?,
    progress: Int,
    fromUser: Boolean,
  ) {
    // Progress set from code arrives with fromUser false and leaves selectedValueSlot untouched.
    if (fromUser) {
      this.selectedValueSlot = progress
    }
  }

  override fun onStartTrackingTouch(
    seekBar: SeekBar?,
  ) {
    touchStartValue = value
  }

  override fun onStopTrackingTouch(
    seekBar: SeekBar?,
  ) {
    val currentValue = value
    // BigDecimal inequality also compares scale, so a start of 10 and an end of 10.00 count as a
    // change and notify the listener.
    if (touchStartValue != currentValue) {
      listener?.onValueChanged(currentValue)
    }
    touchStartValue = null
  }

  interface Listener {
    fun onItemClick(
      item: AmountSliderModel,
    )

    fun onValueChanged(
      value: BigDecimal,
    )
  }

  abstract fun formatValue(
    context: Context,
    includeCurrency: Boolean,
    value: BigDecimal,
  ): String

  override val type: ListRowType
    get() = ListRowType.ITEM
}
