package fi.valrano.app.catalog

import fi.valrano.app.model.LinkTarget as LinkInfo
import java.net.URI
import java.net.URISyntaxException

/**
 * A link to a webpage.
 * @property target Where should the page be shown.
 * @property url Address of the page.
 * @property title Title of the link.
 */
data class Link(
    val target: LinkTarget,
    val url: URI,
    val title: String?,
) {
    enum class LinkTarget { INTERNAL, EXTERNAL }

    companion object {
        /**
         * Any target other than "internal-browser" opens externally. An unparseable URL gives null
         * instead of throwing.
         */
        fun fromDto(dto: LinkInfo): Link? {
            try {
                return Link(
                    when (dto.target) {
                        "internal-browser" -> LinkTarget.INTERNAL
                        else -> LinkTarget.EXTERNAL
                    },
                    URI(dto.url),
                    dto.title
                )
            } catch (e : URISyntaxException) {
                return null
            }

        }
    }
}
