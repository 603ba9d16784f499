/*
 * Bindable form state for a gift card: title, description, a selection flag, and an optional date
 * and time kept both as values and as separate text fields. Each setter raises its own
 * data-binding change so bound views refresh. formattedDate and formattedTime print the date and
 * time with Joda's short-style formatters, and fall back to empty text when unset. Clicks on the
 * date, time and description views are forwarded to a weakly held FormListener, which decides how
 * each is edited. Subclasses supply layoutId.
 */
package fi.valrano.app.feature.gift_cards

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import fi.valrano.app.BR
import java.lang.ref.WeakReference
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

abstract class GiftCardFormModel : BaseObservable() {
  @get:Bindable
  var title: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(BR.title)
    }

  private var listenerReference: WeakReference<FormListener>? = null

  /**
   * Short-style formatters, whose output pattern follows the locale rather than a fixed format.
   */
  private val dateFormatter = DateTimeFormat.shortDate()

  private val timeFormatter = DateTimeFormat.shortTime()

  @get:Bindable
  var date: LocalDate? = null
    set(value) {
      field = value
      notifyPropertyChanged(BR.date)
    }

  @get:Bindable
  var dateText: String? = null
    set(value) {
      field = value
      notifyPropertyChanged(BR.dateText)
    }

  /**
   * Computed on each read and not bindable; setting date raises only BR.date.
   */
  val formattedDate: String
    get() {
      return date?.let { value ->
        dateFormatter.print(value)
      } ?: ""
    }

  @get:Bindable
  var time: LocalTime? = null
    set(value) {
      field = value
      notifyPropertyChanged(BR.time)
    }

  @get:Bindable
  var timeText: String? = null
    set(value) {
      field = value
      notifyPropertyChanged(BR.timeText)
    }

  val formattedTime: String
    get() {
      return time?.let { value ->
        timeFormatter.print(value)
      } ?: ""
    }

  abstract val layoutId: Int

  /**
   * Whitespace-only text counts as blank, so a description of spaces gives GONE.
   */
  @get:Bindable
  val descriptionVisibility: Int
    get() = if (description.isBlank()) View.GONE else View.VISIBLE

  @get:Bindable
  var isSelected: Boolean = false
    set(value) {
      field = value
      notifyPropertyChanged(BR.selected)
    }

  @get:Bindable
  var description: String = ""
    set(value) {
      field = value
      notifyPropertyChanged(BR.description)
    }

  var listener: FormListener?
    get() = listenerReference?.get()
    set(value) {
      // Null clears the reference instead of wrapping null, so the getter then returns null
      // directly.
      listenerReference = value?.let { WeakReference(it) }
    }

  fun onDateClick(
    view: View,
  ) {
    listener?.onDateClick(this)
  }

  fun onDescriptionClick(
    view: View,
  ) {
    listener?.onDescriptionClick(this)
  }

  fun onTimeClick(
    view: View,
  ) {
    listener?.onTimeClick(this)
  }

  interface FormListener {
    fun onDateClick(model: GiftCardFormModel)

    fun onDescriptionClick(model: GiftCardFormModel)

    fun onTimeClick(model: GiftCardFormModel)
  }
}
