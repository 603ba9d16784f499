/*
 * Thin wrappers over ResourcesCompat for colors and drawables, plus reading a float-typed resource
 * and formatting it as a density multiplier string. getDrawable without a theme passes a null
 * theme, and getDrawableOrNull skips the lookup for a zero id or null Resources.
 */
package fi.valrano.app.util2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import fi.valrano.app.R;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class ResourceUtils
{
    public static int getColor(Resources res, @ColorRes int id, @Nullable Resources.Theme theme)
    {
        return ResourcesCompat.getColor(res, id, theme);
    }

    public static Drawable getDrawable(Resources res, @DrawableRes int resId)
    {
        return getDrawable(res, resId, (Resources.Theme) null);
    }

    public static Drawable getDrawable(Resources res, @DrawableRes int resId, @Nullable Resources.Theme theme)
    {
        return ResourcesCompat.getDrawable(res, resId, theme);
    }

    public static Drawable getDrawableOrNull(Resources res, @DrawableRes int resId)
    {
        // Resource id 0 is never a valid resource, so it is treated as no drawable instead of
        // being looked up.
        return resId == 0 || res == null ? null : getDrawable(res, resId);
    }

    public static String formatDensityMultiplier(Resources resources, Integer overrideNameId)
    {
        // Locale.US fixes '.' as the decimal separator, with up to two fraction digits and none
        // forced; e.g. 1.5 formats as '1.5', 2.0 as '2' and 1.333 as '1.33'.
        NumberFormat fmt = NumberFormat.getNumberInstance(Locale.US);
        fmt.setMinimumFractionDigits(0);
        fmt.setMaximumFractionDigits(2);

        // A null override selects the app's display_density_multiplier resource.
        int nameId = overrideNameId != null ? overrideNameId : R.integer.display_density_multiplier;
        return fmt.format(getFloatResource(resources, nameId));
    }

    public static float getFloatResource(Resources resources, int nameId)
    {
        TypedValue tv = new TypedValue();
        // Passing true resolves references, so the type of the final value is what gets checked.
        resources.getValue(nameId, tv, true);
        // Only TYPE_FLOAT is accepted; any other type is reported through Assert.failFormatted
        // with the type code and resource name.
        if (tv.type != TypedValue.TYPE_FLOAT)
            Assert.failFormatted("Wrong type of dimension: %d in %s", tv.type, resources.getResourceName(nameId));
        return tv.getFloat();
    }
}
