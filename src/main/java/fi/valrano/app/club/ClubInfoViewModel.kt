/*
 * Holds the bindable texts and progress for a club info screen, each in its own ObservableField,
 * and marks the class for Parceler. Six fields come through the constructor; placeholder is
 * created inside the class.
 */
package fi.valrano.app.club

import androidx.databinding.ObservableField
import fi.valrano.app.ui.viewmodel.dashboard.ProgressTuple
import org.parceler.Parcel

@Parcel
class ClubInfoViewModel(val accountOwnerName: ObservableField<String>,
                        val currentLevelNameAndSum: ObservableField<String>,
                        val nextLevelName: ObservableField<String>,
                        val moneyLeft: ObservableField<String>,
                        val progress: ObservableField<ProgressTuple>,
                        val daysLeft: ObservableField<String>
) {
    /**
     * Not a constructor field, so the parcel wrapper never writes it, and a rebuilt model starts
     * with "".
     */
    val placeholder: ObservableField<String> = ObservableField("")

    /**
     * Fills every field with an empty string, and progress with ProgressTuple(0, 0).
     */
    constructor() : this(accountOwnerName = ObservableField(""),
            currentLevelNameAndSum = ObservableField(""),
            nextLevelName = ObservableField(""),
            moneyLeft = ObservableField(""),
            progress = ObservableField(ProgressTuple(0, 0)),
            daysLeft = ObservableField("")
    )

    /**
     * Sets new values inside the existing fields rather than replacing them, so bindings to these
     * objects keep working and see the cleared values.
     */
    fun reset() {
        accountOwnerName.set("")
        currentLevelNameAndSum.set("")
        nextLevelName.set("")
        moneyLeft.set("")
        daysLeft.set("")
        progress.set(ProgressTuple(0, 0))
        placeholder.set("")
    }
}
