/*
 * Lists the attachment kinds with their MIME patterns and finds the kind for a given type/subtype.
 */
package fi.valrano.app.messages;

import java.util.Locale;

/**
 * The kinds of message attachment the app knows, each with the MIME type (type/subtype, "*" for
 * any subtype) that names it in the message feed.
 */
public enum MediaType {
    VIDEO("video/*"),
    AUDIO("audio/*"),
    IMAGE("image/*"),
    LINK("text/html"),
    EXTERNAL_LINK("text/uri-list"),
    USER_LIKE("application/vnd.valrano.feed.likes+json"),
    USER_VOTE("application/vnd.valrano.feed.votes+json");

    public final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The kind named by a bare "type/subtype" (no parameters), or null when none matches.
     */
    public static MediaType fromTypeAndSubtype(String typeAndSubtype) {
        // The input is trimmed and lowercased first; a "*" pattern matches by its prefix with the
        // "*" dropped, and any other pattern must match exactly. Example: " Video/MP4" becomes
        // "video/mp4", which starts with "video/", so VIDEO; "text/plain" matches nothing and
        // gives null.
        String wanted = typeAndSubtype.trim().toLowerCase(Locale.ROOT);
        for (MediaType kind : values()) {
            if (kind.mimeType.endsWith("/*")
                    ? wanted.startsWith(kind.mimeType.substring(0, kind.mimeType.length() - 1))
                    : wanted.equals(kind.mimeType)) {
                return kind;
            }
        }
        return null;
    }
}
