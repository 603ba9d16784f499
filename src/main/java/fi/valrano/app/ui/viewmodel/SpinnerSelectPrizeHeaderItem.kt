/*
 * A header row with a title and text, tagged HEADER; id may be null.
 */
package fi.valrano.app.ui.viewmodel

import org.parceler.Parcel

@Parcel
class SpinnerSelectPrizeHeaderItem(
    val id: String?,
    val title: String,
    val text: String
) : SpinnerSelectPrizeItem(type = ItemType.HEADER)
