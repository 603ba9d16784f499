/*
 * Holds a personnel number as an observable field that starts empty.
 */
package fi.valrano.app.personnel

import androidx.databinding.ObservableField

class PersonnelNumberHolder(
    val personnelNumber: ObservableField<Int> = ObservableField()
)
