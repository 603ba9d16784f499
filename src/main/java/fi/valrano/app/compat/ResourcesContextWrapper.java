/*
 * Used only for the manufacturer and API levels checked in wrap; every other device gets the base
 * context unchanged. The first call to getResources builds a Resources object from the base's
 * assets, display metrics and configuration, then caches it. Its getString first tries normal
 * formatting. On IllegalFormatConversionException it reads the raw string and reformats it in the
 * configuration's locale.
 */
package fi.valrano.app.compat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;

import fi.valrano.app.util2.LocaleUtils;

import java.util.IllegalFormatConversionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Context wrapper whose resources retry a failing formatted getString() with all
 * offending conversions replaced by %s.
 */
public class ResourcesContextWrapper extends ContextWrapper {

    /**
     * Null until the first getResources call, which then reuses it.
     */
    public Resources resources;
    public Logger logger = LoggerFactory.getLogger(ResourcesContextWrapper.class.getSimpleName());

    public ResourcesContextWrapper(Context base) {
        super(base);
    }

    /**
     * Wraps the provided base context on Samsung devices running API level 22 or lower.
     */
    public static Context wrap(Context base) {
        Context context = base;
        // The manufacturer check ignores case, and the level check includes API 22.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            context = new ResourcesContextWrapper(base);
        }
        return context;
    }

    @Override
    public Resources getResources() {
        // Create a new resources only if not already been done.
        if (this.resources == null) {
            logger.debug("Creating new resources wrapper");
            resources = new Resources(super.getResources().getAssets(), super.
                    getResources().getDisplayMetrics(), super.getResources().
                    getConfiguration()) {
                @Override
                public String getString(int id, Object... args) {
                    try {
                        return super.getString(id, args);
                    } catch (IllegalFormatConversionException e) {
                        logger.error("getString failed with arguments, applying hack. {}", e.getMessage());
                        // Reading the string without arguments returns the raw format text for
                        // rewriting.
                        final String firstPass = super.getString(id);
                        final String patternStr = "%" + e.getConversion() + "";
                        // Every conversion of the failing letter is replaced, including ones that
                        // would have worked. For example, with a 'd' failure, "Count: %d" becomes
                        // "Count: %s", so a String argument "5" formats as "Count: 5".
                        final String modString = firstPass.replaceAll(patternStr, "%s");
                        // The locale comes from this Resources' configuration and not from the
                        // default locale.
                        return String.format(LocaleUtils.getLocaleFromConfiguration(getConfiguration()), modString, args);
                    }
                }
            };
        }
        return resources;
    }
}
