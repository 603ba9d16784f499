/*
 * Layout option state carrying the Uri of a chosen image.
 */
package fi.valrano.app.feature.gift_cards.model

import android.net.Uri
import org.parceler.Parcel

@Parcel
class ImageSelected(
    val uri: Uri
) : NewGiftCardLayoutOptionState()
