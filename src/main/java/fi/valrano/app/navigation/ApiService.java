/*
 * Runtime-visible marker for service interfaces, with a required flag that defaults to true.
 */
package fi.valrano.app.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiService {
	boolean required() default true;
}
