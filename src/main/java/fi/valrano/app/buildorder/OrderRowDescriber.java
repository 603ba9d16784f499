/*
 * Turns an order item into display text. It asks an OrderItemFormatter for the item's name,
 * specifiers, removed parts, sub items and meal extension, and fills resource format strings with
 * the answers. The public entry points differ only in separators, price display and level of
 * detail. All of them funnel into describeSpecifierLines, describeList and describeMealExtension,
 * which call describeRow and describePrice for each child item. A null pricePrefix switches prices
 * off throughout.
 */
package fi.valrano.app.buildorder;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.catalog.OrderItemFormatter;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.LocaleUtils;
import fi.valrano.app.util2.StringUtils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * Builds textual descriptions of order rows.
 */
public class OrderRowDescriber
{
    public final Context context;
    public final OrderItemFormatter adapter;
    /**
     * Goes between the upper-cased name and the detail lines in describeRoot, followed by a
     * newline.
     */
    public final String rootSeparator;
    /**
     * Specifier formats: plain, with a visible price, and for a priced specifier whose price is
     * hidden; each receives the name and a price argument.
     */
    public final String specifierText;
    public final String specifierPriceText;
    public final String specifierNoPriceText;
    /**
     * Meal extension and upgraded child formats each take a name and a price string, with a
     * separate variant used when the price string is empty.
     */
    public final String mealExtensionText;
    public final String mealExtensionNoPriceText;
    public final String upgradedChildText;
    public final String upgradedChildNoPriceText;
    public final String removedPartsPrefix;
    public final String removedPartText;

    public OrderRowDescriber(Context context, OrderItemFormatter adapter)
    {
        specifierText = context.getString(R.string.generic_productRowDescription_specifier);
        removedPartsPrefix = context.getString(R.string.purchase_buildorder_removedProductParts_listPrefix);
        removedPartText = context.getString(R.string.generic_productRowDescription_removedPart);
        specifierPriceText = context.getString(R.string.generic_productRowDescription_specifier_withPrice);
        specifierNoPriceText = context.getString(R.string.generic_productRowDescription_specifier_withPrice_butNotShowingIt);
        upgradedChildText = context.getString(R.string.generic_productRowDescription_upgradedChild);
        upgradedChildNoPriceText = context.getString(R.string.generic_productRowDescription_upgradedChild_withoutPrice);
        mealExtensionText = context.getString(R.string.generic_productRowDescription_mealExtensionName);
        mealExtensionNoPriceText = context.getString(R.string.generic_productRowDescription_mealExtensionName_withoutPrice);
        rootSeparator = context.getString(R.string.generic_productRowDescription_rootSeparator);
        this.adapter = adapter;
        this.context = context;
    }

    public static String formatString(String format, String... parameters)
    {
        // The cast passes the strings as separate format arguments; no locale is given, so the
        // default format locale applies.
        return String.format(format, (Object[])parameters);
    }

    public static String joinNonEmpty(String separator, String... parts)
    {
        return StringUtils.joinStrings(separator, parts);
    }

    public String describeRoot(Object item)
    {
        String lines = describeDetailed(item, null, "\n", "\n");
        // The name is upper-cased only when there are detail lines; an item with no details keeps
        // its name unchanged.
        return joinNonEmpty(rootSeparator + "\n",
                describeName(item, !lines.isEmpty()),
                lines
        );
    }

    public static String formatPositiveAmount(MonetaryAmount amount)
    {
        // Returns null for zero or negative amounts, so 0.00 is left out while 1.50 is shown.
        return amount.getAmount().compareTo(BigDecimal.ZERO) > 0 ? amount.formatWithFlag(true) : null;
    }

    public final String describeRow(Object item)
    {
        // Enabled items use formatPrice and others use formatNote; the item's price follows only
        // when it is present and positive, with null as the fold default.
        return joinNonEmpty(" ",
                adapter.isEnabled(item) ? adapter.formatPrice(item) : adapter.formatNote(item),
                (String) adapter.getPrice(item).fold(null, amount -> formatPositiveAmount((MonetaryAmount) amount))
        );
    }

    public String describeCompact(Object item, String pricePrefix)
    {
        if (item == null)
        {
            return "";
        }

        // Compact form: specifiers and removed parts on single comma-separated lines, sub items by
        // name and price only, and the meal extension without its header line.
        String customizations = describeSpecifierLines(item, ", ", pricePrefix, false);
        String extensions = describeList(adapter.getIngredients(item), pricePrefix, ", ", ", ", false);
        String mealExtension = describeMealExtension(item, pricePrefix, ", ", ", ", false);

        return joinNonEmpty("\n",
                customizations,
                extensions,
                mealExtension
        );
    }

    public String describeWithSeparator(Object item, String pricePrefix)
    {
        // A blank line separates rows and a single newline separates the parts of a row.
        return describeDetailed(item, pricePrefix, "\n\n", "\n");
    }

    public String describeSpecifiers(Object item, String pricePrefix)
    {
        return describeSpecifierLines(item, ", ", pricePrefix, false);
    }

    public final String describeDetailed(Object item, String pricePrefix, String rowSeparator, String partSeparator)
    {
        if (item == null)
            return "";

        // The order is fixed: the item's own specifiers, then its sub items, then the meal
        // extension.
        return joinNonEmpty(rowSeparator,
            describeSpecifierLines(item, partSeparator, pricePrefix, true),
            describeList(adapter.getIngredients(item), pricePrefix, rowSeparator, partSeparator, true),
            describeMealExtension(item, pricePrefix, rowSeparator, partSeparator, true)
        );
    }

    public final String describeList(List items, String pricePrefix, String rowSeparator, String partSeparator, boolean mainLine)
    {
        // items must be non-null; an empty list yields an empty string.
        if (items.isEmpty())
        {
            return "";
        }

        String result = "";
        for (Object item : items)
        {
            // On main lines, each sub item also gets its own specifier lines and its upgrade line,
            // the upgrade line carrying a price only when pricePrefix is set.
            String thisItem = joinNonEmpty(partSeparator, describeRow(item), mainLine ? describeSpecifierLines(item, partSeparator, pricePrefix, true) : "", mainLine ? describePrice(item, pricePrefix != null) : "");
            result = joinNonEmpty(rowSeparator, result, thisItem);
        }
        return result;
    }

    public final String describeMealExtension(Object item, String pricePrefix, String rowSeparator, String partSeparator, boolean mainLine)
    {
        boolean hasExtension = adapter.isSelected(item);
        String extensionName = adapter.formatLabel(item);
        // Returns null, not an empty string, when there is no extension or no label.
        if (!hasExtension || extensionName == null)
            return null;
        String extensionDetail = describeList(adapter.getOptions(item), pricePrefix, rowSeparator, partSeparator, mainLine);
        if (mainLine)
        {
            OptionalMonetaryAmount price = adapter.getDiscountedPrice(item);
            String priceString;
            if (pricePrefix != null)
            {
                // The price is shown only when a pricePrefix is given.
                priceString = (String) price.fold("", p -> ((MonetaryAmount) p).format());
            }
            else
            {
                priceString = "";
            }
            boolean priceAvailable = !StringUtils.isNullOrEmpty(priceString);
            // An absent or hidden price gives an empty string and selects the no-price format; for
            // example, a null prefix leads to mealExtensionNoPriceText.
            String mealExtension = formatString(priceAvailable ? mealExtensionText : mealExtensionNoPriceText, extensionName, priceString);
            return joinNonEmpty(rowSeparator, mealExtension, extensionDetail);

        }
        else
        {
            // Off the main line, only the children are listed, without the extension's own header
            // line.
            return extensionDetail;
        }
    }

    public final String describePrice(Object item, boolean showPrice)
    {
        boolean upgraded = adapter.isEnabled(item);
        String itemCode = adapter.formatCode(item);
        OptionalMonetaryAmount amount = adapter.getOriginalPrice(item);
        // Nothing is shown for children that are not enabled or have no code.
        if (itemCode == null || itemCode.isEmpty() || !upgraded)
        {
            return null;
        }
        String priceString;
        if (showPrice)
        {
            priceString = (String) amount.fold("", a -> ((MonetaryAmount) a).format());
        }
        else
        {
            priceString = "";
        }
        boolean priceAvailable = !StringUtils.isNullOrEmpty(priceString);
        return formatString(priceAvailable ? upgradedChildText : upgradedChildNoPriceText, itemCode, priceString);
    }

    public final String describeSpecifierLines(Object item, String rowSeparator, String pricePrefix, boolean prepend)
    {
        if (item == null)
        {
            return "";
        }

        // With prepend true, specifiers are fetched with false and removed parts go one per line;
        // with prepend false, specifiers are fetched with true and removed parts go on one
        // prefixed line.
        return joinNonEmpty("\n",
                describeSpecifierList(item, rowSeparator, pricePrefix, !prepend),
                prepend ? describeRemovedPartLines(item) : describeRemovedParts(item)
        );
    }

    public final String describeName(Object item, boolean prepend)
    {
        String name = adapter.formatDescription(item);
        if (name == null)
            return "";
        return prepend ? name.toUpperCase(LocaleUtils.getLocale(context)) : name;
    }

    public String describeRemovedParts(Object item)
    {
        Collection combos = adapter.getAddons(item);
        if (combos == null || combos.isEmpty())
        {
            return null;
        }

        // All removed part names are joined with commas into the prefix format; the result is null
        // when there are none.
        return formatString(removedPartsPrefix, StringUtils.joinMapped(", ", combos, adapter::formatSubtitle));
    }

    public final String describeRemovedPartLines(Object item)
    {
        Collection combos = adapter.getAddons(item);
        if (combos == null || combos.isEmpty())
        {
            return null;
        }

        String result = "";
        for (Object part : combos)
        {
            // Each removed part becomes its own line; parts whose name is empty are skipped by
            // appendFormatted.
            result = appendFormatted(result, removedPartText, "\n", adapter.formatSubtitle(part));
        }
        return result;
    }

    public final String describeSpecifierList(Object item, String rowSeparator, String pricePrefix, boolean prepend)
    {
        Collection specifiers = adapter.getItems(item, prepend);
        if (specifiers == null || specifiers.isEmpty())
        {
            return null;
        }

        String specifierList = "";
        for (Object spec : specifiers)
        {
            String specName = adapter.formatTitle(spec);
            String specPrice = null;
            String baseText;
            // With a prefix, a specifier that has a price string uses the priced format and others
            // use the plain one. Without a prefix, specifiers the adapter marks available use the
            // hidden-price format, and specPrice stays null.
            if (pricePrefix != null)
            {
                specPrice = adapter.formatWithSuffix(spec, pricePrefix);
                boolean hasPrice = !StringUtils.isNullOrEmpty(specPrice);
                baseText = hasPrice ? specifierPriceText : specifierText;
            }
            else
            {
                if (adapter.isAvailable(spec))
                {
                    baseText = specifierNoPriceText;
                }
                else
                {
                    baseText = specifierText;
                }
            }
            // Specifiers with an empty name are left out.
            specifierList = appendFormatted(specifierList, baseText, rowSeparator, specName, specPrice);
        }
        return specifierList;
    }

    /**
     * Appends the formatted values to the target unless the first value is empty.
     */
    public static String appendFormatted(String target, String format, String separator, String... values)
    {
        // values[0] decides inclusion and all values go to the format. For example, target "Salt",
        // separator ", ", format "%s" and value "Pepper" give "Salt, Pepper", while an empty value
        // leaves the target unchanged.
        Assert.checkMessage(values.length > 0, "Source missing!");
        if (values.length > 0 && !StringUtils.isNullOrEmpty(values[0]))
        {
            if (!target.isEmpty())
            {
                target += separator;
            }
            target += String.format(format, (Object[]) values);
        }

        return target;
    }

}
