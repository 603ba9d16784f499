/*
 * Abstraction for a request and revoke pair tied to an Activity, whose confirmation callback
 * receives a NetworkState. The nested factory picks the implementation by API level:
 * NetworkMonitorApi23 on SDK 23 and above, NetworkMonitor below that.
 */
package fi.valrano.app.base;

import android.app.Activity;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public interface PermissionRequester
{
    final class PermissionRequesterFactory
    {
        public static final PermissionRequesterFactory INSTANCE = new PermissionRequesterFactory();

        public final PermissionRequester create()
        {
            // Each call builds a new instance; nothing is cached.
            return Build.VERSION.SDK_INT >= 23 ? new NetworkMonitorApi23() : new NetworkMonitor();
        }
    }

    void requestPermission(@NotNull Activity activity, @NotNull Function1<NetworkState, kotlin.Unit> onRequestConfirmed);

    void revokePermission(@NotNull Activity activity);
    
    public static final PermissionRequesterFactory FACTORY = PermissionRequesterFactory.INSTANCE;
}
