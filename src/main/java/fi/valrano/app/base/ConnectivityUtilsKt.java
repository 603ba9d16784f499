package fi.valrano.app.base;

import android.content.Context;
import android.net.ConnectivityManager;

import org.jetbrains.annotations.NotNull;

public abstract class ConnectivityUtilsKt
{
    /**
     * @return the system connectivity manager.
     */
    @NotNull
    public static final ConnectivityManager connectivityManager(@NotNull Context context)
    {
        // Delegates directly, so both methods give the same result for a given context.
        return systemConnectivityManager(context);
    }

    /**
     * Return connectivity manager through system service.
     *
     * @return Android connectivity manager.
     */
    @NotNull
    public static final ConnectivityManager systemConnectivityManager(@NotNull Context context)
    {
        // The cast relies on CONNECTIVITY_SERVICE being a ConnectivityManager, as the platform
        // defines it.
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
