/*
 * Builds the User-Agent string for requests from the platform SDK level, the app's version name
 * and code, and a short device tag. create reads these from the running platform and app, while
 * the constructor takes them as given.
 */
package fi.valrano.app.network2;

import android.content.Context;
import android.os.Build;

import fi.valrano.app.busy2.DeviceIdStore;
import fi.valrano.app.util2.AppVersion;
import fi.valrano.app.util2.NullSafe;

import java.util.Locale;

public class UserAgentBuilder
{
    public final int sdkVersion;
    public final String appVersion;
    public final int appVersionCode;
    public final DeviceIdStore deviceIdSource;

    public UserAgentBuilder (int sdkVersion, String appVersion, int appVersionCode, DeviceIdStore deviceIdSource)
    {
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.deviceIdSource = deviceIdSource;
    }

    public static UserAgentBuilder create (DeviceIdStore deviceIdSource, Context context)
    {
        // Without version info the name becomes "?" and the code 0, so the string still formats.
        AppVersion appVersion = AppVersion.fromContext(context);
        return new UserAgentBuilder(
            Build.VERSION.SDK_INT,
            (appVersion != null ? appVersion.getVersionName() : "?"),
            (appVersion != null ? appVersion.getVersionCode() : 0),
            deviceIdSource);
    }

    public String buildUserAgent ()
    {
        // The device id is read on each call, not cached.
        final String deviceId = deviceIdSource.getDeviceId();
        // Only the last five characters of the device id go into the string, as its device tag.
        final String deviceName = NullSafe.substringSafe(deviceId, deviceId.length() - 5, deviceId.length());

        // Locale.US keeps the %d values in ASCII digits whatever the device locale. For example
        // version "5.1", code 120 and SDK 34 give "Valrano/5.1 (120; Android 34; ...".
        return String.format(Locale.US, "Valrano/%s (%d; Android %d; %s; %s)",
                                        appVersion,
                                        appVersionCode,
                                        sdkVersion,
                                        "okhttp/4.12.0",
                                        deviceName);
    }
}
