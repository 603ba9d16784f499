package fi.valrano.app.base;

import androidx.annotation.NonNull;

import fi.valrano.app.screens.StartupStep;

/**
 * Interface for result callback.
 */
public interface ResultCallback
{
    /** Called with the resulting step.*/
    void onResult(@NonNull StartupStep result);
}
