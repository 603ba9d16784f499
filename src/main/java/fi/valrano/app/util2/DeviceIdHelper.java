/*
 * Derives a device identifier string. On SDK 25 and below it comes from the hardware serial,
 * otherwise, or when that yields nothing, from the Android ID. In both cases it is reduced to
 * Base64 alphabet characters, and an empty result raises AssertionError. padBase64 is a separate
 * helper that pads a string to a multiple of four.
 */
package fi.valrano.app.util2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DeviceIdHelper
{
    public static String getDeviceId(Context ctx)
    {
        String id = null;
        try
        {
            // The serial is only tried up to API 25; on newer versions id stays null and the
            // Android ID path runs.
            if (Build.VERSION.SDK_INT <= 25)
            {
                id = Build.SERIAL;
                id = stripToBase64(id);
            }
        }
        catch (Exception e)
        {
            // ignored, the Android ID is used instead
        }
        // Also taken when the serial path threw or stripped down to an empty string.
        if (TextUtils.isEmpty(id))
        {
            // use another way to get unique id
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = stripToBase64(id);
        }
        if (TextUtils.isEmpty(id))
            throw new AssertionError();

        return id;
    }

    public static String stripToBase64(String serNo)
    {
        // Keeps only runs of letters, digits, '/' and '+', concatenated; e.g. 'R58M-12.3' gives
        // 'R58M123'.
        Matcher m = Pattern.compile("[a-zA-Z0-9/+]+").matcher(serNo);
        StringBuilder stripped = new StringBuilder();

        while (m.find())
            stripped.append(m.group(0));
        // A length of 4n+1 can't be valid unpadded Base64, so one 'A' is added; e.g. 'abcde' (5)
        // becomes 'abcdeA' (6).
        if (stripped.length() % 4 == 1)
            stripped.append('A');

        return stripped.toString();
    }

    public static String padBase64(String s)
    {
        int m = s.length() % 4;
        switch (m)
        {
            case 0: // Nothing to do.
                break;
            // Remainder 1 gets an 'A' and recurses into case 2, which adds '=='; e.g. 'abcde'
            // becomes 'abcdeA=='.
            case 1:
                s = padBase64(s + "A");
                break;
            case 2:
                s += "==";
                break;
            case 3:
                s += "=";
                break;
            // Unreachable, since a string length is never negative and its remainder by 4 is
            // always 0 to 3.
            default:
                throw new AssertionError("Should not be here.");
        }
        return s;
    }
}
