package fi.valrano.app.messages

import android.net.Uri
import fi.valrano.app.messagecenter.Size2D

/**
 * What the full-screen zoom needs of a message image: its original size in pixels and where to
 * load it from.
 */
data class ImageProperties(val originalSize: Size2D, val url: Uri)
