/*
 * Opens the first of several URLs that some app can show, by sending ACTION_VIEW intents in order.
 * openFirstUrl tries each URL and moves on when startActivity throws ActivityNotFoundException.
 * openFirstResolvableUrl asks the package manager first and launches only a resolvable intent.
 * Both log an error and return false when no URL was opened.
 */
package fi.valrano.app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class UrlLauncher
{
    public static final Logger LOG = LoggerFactory.getLogger(UrlLauncher.class.getSimpleName());

    public static boolean openFirstUrl(Context context, String... urls)
    {
        boolean success = false;
        // An empty argument list skips the loop and returns false after logging.
        for (String url : urls)
        {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // EXTRA_APPLICATION_ID tells a browser which app sent the link, so links from this app
            // can reuse the same browser window.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());

            try
            {
                LOG.debug("Launching intent with url {}", intent.getData());
                // Only ActivityNotFoundException is caught; any other exception from the launch
                // propagates to the caller.
                context.startActivity(intent);
                success = true;
                break;
            }
            catch (ActivityNotFoundException anfEx)
            {
                LOG.debug("Failed to launch intent with url {}", intent.getData());
                // Nothing, just continue onwards to try other options
            }
        }

        if (!success)
        {
            LOG.error("No activity handling intent to show URL");
        }

        return success;
    }

    public static boolean openFirstResolvableUrl(Context context, List<String> urls)
    {
        boolean success = false;
        // E.g. a custom-scheme URL followed by an https URL falls back to the https one when
        // nothing handles the first.
        for (String url : urls)
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());

            // only launch URLs that some activity can handle
            if (intent.resolveActivity(context.getPackageManager()) != null)
            {
                LOG.debug("Launching intent with url {}", intent.getData());
                // Exceptions from startActivity are not caught here, so the resolution check is
                // the only guard.
                context.startActivity(intent);
                success = true;
                break;
            }
        }

        if (!success)
        {
            LOG.error("No activity handling intent to show URL");
        }

        return success;
    }

}
