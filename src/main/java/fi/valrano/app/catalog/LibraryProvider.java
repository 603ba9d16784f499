/*
 * Provides a library's identifier and description and loads it; load has the shape of a Kotlin
 * suspend function called from Java, taking a Continuation and returning Object.
 */
package fi.valrano.app.catalog;

import android.content.Context;

import fi.valrano.app.domain.model.LibraryIdentifier;

public interface LibraryProvider {
    LibraryIdentifier getIdentifier();
    String getDescription();

    Object load(Context context, kotlin.coroutines.Continuation continuation);

    abstract class LibraryDefaults {
        /**
         * Ignores its argument and gives every provider the same empty description.
         */
        public static String defaultDescription(LibraryProvider self) {
            return "";
        }
    }
}
