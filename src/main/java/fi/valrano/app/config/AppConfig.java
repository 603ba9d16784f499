/*
 * AppConfig is immutable and can only be created through Builder.build, because its constructor is
 * package-private. It takes its values from the Builder.
 */
package fi.valrano.app.config;

/**
 * The environment the app talks to: the server's base URL and the payment provider's publishable
 * key. The base URL is the one the app names ({@link #DEFAULT_BASE_URL}) unless the system property
 * {@value #BASE_URL_PROPERTY} points it elsewhere, e.g. at a server on this machine.
 */
public final class AppConfig {

    public static final String BASE_URL_PROPERTY = "valrano.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://app.example";

    private final String baseUrl;
    private final String sKey;

    AppConfig(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.sKey = builder.sKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSKey() {
        return sKey;
    }

    public static final class Builder {
        /**
         * The property is read when a Builder is constructed, so a change made later affects only
         * builders created after it.
         */
        private final String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        private final String sKey = "";

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
