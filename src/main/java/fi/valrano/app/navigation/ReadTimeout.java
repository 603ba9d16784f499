/*
 * A runtime-retained annotation that sets a service interface's read timeout in seconds, read by
 * createService.
 */
package fi.valrano.app.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReadTimeout {
    int readSeconds();
}
