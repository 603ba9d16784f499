/*
 * Reads and overrides the app locale through Android Configuration objects, branching at API 24,
 * where configurations hold a LocaleList. applyLocale builds a locale from a language and a
 * country and makes it the process default. It then writes the locale into the resources'
 * configuration and returns a context created from that configuration. getLocale reads back the
 * first configured locale.
 */
package fi.valrano.app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleUtils {

    /**
     * Evaluated on the class's first use, so applyDefaultLocale can restore that locale after
     * applyLocale has changed the process default.
     */
    public static final Locale DEFAULT_LOCALE = Locale.getDefault();

    public static Locale getLocaleFromConfiguration(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first entry is the highest-priority locale.
            return configuration.getLocales().get(0);
        } else {
            //noinspection deprecation
            return configuration.locale;
        }
    }

    public static void setConfigurationLocale(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
    }

    public static Context applyLocale(Context context, String language, String country) {
        Resources resources = context.getResources();
        Configuration updatedConfiguration = resources.getConfiguration();
        Locale locale = new Locale(language, country);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Setting locale for Android devices that runs Android 7.0 (Nougat) or higher.
            NoOpActions.noop();
            LocaleList oLocaleList = new LocaleList(locale);
            LocaleList.setDefault(oLocaleList);
            updatedConfiguration.setLocales(oLocaleList);
        } else {
            // Setting locale for Android devices that don't run Android 7.0 (Nougat) or higher.
            Locale.setDefault(locale);
            setConfigurationLocale(updatedConfiguration, locale);
        }
        // Resources resolved through the returned context use the updated configuration.
        return createConfigurationContext(context, updatedConfiguration);
    }

    public static Context applyDefaultLocale(Context context) {
        // Rebuilds the locale from its language and country only, so any variant or script of the
        // captured default is dropped.
        return applyLocale(context, DEFAULT_LOCALE.getLanguage(), DEFAULT_LOCALE.getCountry());
    }

    public static Locale getLocale(Context context) {
        return getLocaleFromConfiguration(context.getResources().getConfiguration());
    }

    public static Context createConfigurationContext(Context context, Configuration updatedConfig) {
        return context.createConfigurationContext(updatedConfig);
    }
}
