package fi.valrano.app.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Holds the ListItems that the user can select from.
 */
class ChoiceState(choices: ObservableField<List<ListItem>> = ObservableField(emptyList()),
                  canSave: ObservableBoolean = ObservableBoolean()) {
    /**
     * By default there are no choices and canSave is false.
     */
    val choices: ObservableField<List<ListItem>> = choices
    val canSave: ObservableBoolean = canSave
}
