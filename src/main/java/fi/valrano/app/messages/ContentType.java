/*
 * Turns an attachment's MIME type string into a known MediaType plus a read-only map of named
 * parameters, and compares two results by both.
 */
package fi.valrano.app.messages;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A parsed MIME type of a message attachment, e.g. "application/vnd.valrano.feed.likes+json;version=1":
 * its kind and its parameters ("version" -> "1").
 */
public final class ContentType {

    private final MediaType mimeType;
    private final Map<String, String> parameters;

    public ContentType(MediaType mimeType, Map<String, String> parameters) {
        this.mimeType = mimeType;
        this.parameters = Collections.unmodifiableMap(parameters);
    }

    public MediaType getMimeType() {
        return mimeType;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Parses "type/subtype;name=value;...". Returns null when the type is not one the app knows.
     */
    public static ContentType fromMimeType(String mimeType) {
        // Only the first ";"-separated part names the kind, so an unknown type returns null before
        // any parameter is read.
        String[] parts = mimeType.split(";");
        MediaType kind = MediaType.fromTypeAndSubtype(parts[0]);
        if (kind == null) {
            return null;
        }
        Map<String, String> parameters = new LinkedHashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            // Parts without "=", or with it first (no name), are skipped; a later duplicate name
            // replaces the earlier value.
            if (eq > 0) {
                String value = parts[i].substring(eq + 1).trim();
                // Example: "image/png; Version=\"2\"" yields IMAGE with {version=2}; the name is
                // trimmed and lowercased, and the value is trimmed and unquoted but keeps its
                // case.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                parameters.put(parts[i].substring(0, eq).trim().toLowerCase(Locale.ROOT), value);
            }
        }
        return new ContentType(kind, parameters);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentType && ((ContentType) o).mimeType == mimeType
                && ((ContentType) o).parameters.equals(parameters);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same enum constant and equal maps always give equal hashes.
        return 31 * mimeType.hashCode() + parameters.hashCode();
    }
}
