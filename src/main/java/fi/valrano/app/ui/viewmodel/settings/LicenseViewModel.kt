/*
 * Holds the observable group, name and text strings shown for one library license; the no-argument
 * constructor starts all three empty.
 */
package fi.valrano.app.ui.viewmodel.settings

import androidx.databinding.ObservableField
import org.parceler.Parcel

@Parcel
class LicenseViewModel
constructor(
    val libraryGroup: ObservableField<String>,
    val libraryName: ObservableField<String>,
    val libraryText: ObservableField<String>,
) {
    constructor() :
            this(ObservableField(""), ObservableField(""), ObservableField(""))
}
