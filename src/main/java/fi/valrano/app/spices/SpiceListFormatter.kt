/*
 * Formats spice names one per line, placing each name into a single format string that the
 * secondary constructor takes from resources.
 */
package fi.valrano.app.spices

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.purchase.spices.Spice

class SpiceListFormatter(private val spiceFormat: String) {
   constructor(context: Context): this(context.getString(R.string.generic_productRowDescription_specifier))

    fun formatSpices(spices: List<Spice>) =
       spices.joinToString("\n") { spiceFormat.format(it.getName()) }
}
