/*
 * Lists image output formats, each carrying a file extension, a MIME type and the matching Bitmap
 * compression format; PNG is the only constant. The fields are public and final, and the getters
 * return them unchanged.
 */
package fi.valrano.app.util2;

import android.graphics.Bitmap;

public enum ImageFormat {
    PNG("png", "image/png", Bitmap.CompressFormat.PNG);

    public final String extension;
    public final String mimeType;
    public final Bitmap.CompressFormat compressFormat;

    ImageFormat(final String extension, final String mimeType,
            final Bitmap.CompressFormat compressFormat) {
        this.extension = extension;
        this.mimeType = mimeType;
        this.compressFormat = compressFormat;
    }

    public final Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public final String getExtension() {
        return extension;
    }

    public final String getMimeType() {
        return mimeType;
    }
}
