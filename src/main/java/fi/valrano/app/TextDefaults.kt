/*
 * Shared text constants, with the UTF-8 charset created lazily on first access.
 */
package fi.valrano.app

import java.nio.charset.Charset

object TextDefaults
{
    val digits = "0123456789 "

    val range = 1 .. 30

    @JvmStatic
    val UTF_8 by lazy { Charset.forName ("UTF-8") }
}
