/*
 * Contract for one link in the dispatcher's chain: return a NavigationResult to claim the intent,
 * or null to let the next handler try it.
 */
package fi.valrano.app.deeplink2;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.valrano.app.di.AppComponent;
import fi.valrano.app.ui.navigation.NavigationStackEntry;

public interface NavigationIntentHandler {
    NavigationResult handle(@NonNull Intent intent, @Nullable NavigationStackEntry currentEntry,
                            @NonNull AppComponent.ComponentProvider componentProvider);
}
