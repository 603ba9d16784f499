package fi.valrano.app.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Holds the ChoiceItems that the user can select from.
 */
class ChoiceState(choices: ObservableField<List<ChoiceItem>> = ObservableField(emptyList()),
                  canSave: ObservableBoolean = ObservableBoolean()) {
    /**
     * By default there are no choices and canSave is false.
     */
    val choices: ObservableField<List<ChoiceItem>> = choices
    val canSave: ObservableBoolean = canSave
}
