package fi.valrano.app.model;

/**
 * Wrapper for app review alert settings.
 */
public final class AppReviewAlert {

    /**
     * Boxed Boolean: null means no value was sent, distinct from false.
     */
    public Boolean showOnAndroid ;
}
