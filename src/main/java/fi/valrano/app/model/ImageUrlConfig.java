package fi.valrano.app.model;

/**
 * Server-based image url configurations.
 */
public class ImageUrlConfig {

    /**
     * Null when the server configuration omits it; nothing here validates the pattern.
     */
    public String imageUrlPattern ;
}
