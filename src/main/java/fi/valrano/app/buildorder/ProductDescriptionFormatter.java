/*
 * Builds display text for product configurations from Android string resources, delegating row
 * wording to OrderRowDescriber and name lists to ProductNameFormatter. The context and
 * preselection are fixed at construction, and the availability format string is loaded once there.
 * describeProductCounts groups the products by root name, sums their counts, turns each group into
 * a plural-aware line through describeEntry and separates the lines with blank lines. The
 * "WithTime" variants add a localized time range below the description only when both bounds are
 * given.
 */
package fi.valrano.app.buildorder;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.orderdisplay.NameFormatOptions;
import fi.valrano.app.purchase.products.ChildProductConfiguration;
import fi.valrano.app.purchase.products.MultiProductConfiguration;
import fi.valrano.app.purchase.products.ProductConfiguration;
import fi.valrano.app.purchase.products.ProductConfiguration2;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import net.danlew.android.joda.DateUtils;

import org.joda.time.LocalTime;

public class ProductDescriptionFormatter {

    public final Context context;
    public final String preselection;
    public final OrderRowDescriber productFormatter;
    public final ProductNameFormatter productListFormatter;
    public final OrderRowDescriber detailFormatter;
    public final String availablePurchaseFormat;
    
    public ProductDescriptionFormatter(Context context, String preselection) {
        this.context = context;
        this.preselection = preselection;
        // Two describers are kept: one built with PurchaseRowAdapter for root, specifier and
        // compact descriptions, and one built with NameFormatOptions that no method here calls.
        productFormatter = new OrderRowDescriber(context, new PurchaseRowAdapter());

        productListFormatter = new ProductNameFormatter(context);
        
        detailFormatter = new OrderRowDescriber(context, new NameFormatOptions());
        // The format string is read once, so each time-range call only fills in the formatted
        // range.
        availablePurchaseFormat = context.getString(R.string.purchase_preselection_view_products_available_for_purchase_format);
    }

    public String describeWithFunction(
        MultiProductConfiguration favouriteOrderConfiguration, Function1<ProductConfiguration2, String> func) {
        return productListFormatter.formatProductNames(favouriteOrderConfiguration, func);
    }

    public String describeProductCounts(MultiProductConfiguration favouriteOrderConfiguration) {
        List<ProductConfiguration> products4 = favouriteOrderConfiguration.getProducts();

        // LinkedHashMap keeps root names in the order they are first seen, so the output follows
        // product order. For example, A×2, B×1, A×3 gives A→5 and then B→1.
        LinkedHashMap<String, Integer> rootProductNameToCount = new LinkedHashMap<>(products4.size());

        for (ProductConfiguration product : products4) {

            String rootName = productFormatter.describeRoot(product);

             int count = product.getCount();
            // A root name not yet in the map starts from 0. Repeated root names add their counts
            // together instead of creating a second line.
            int currentCount = NullSafe.unboxOrDefault(rootProductNameToCount.get(rootName), 0);
            int updatedCount = currentCount + count;
            rootProductNameToCount.put(rootName, updatedCount);
        }

        // Each merged entry becomes one localized line, and the lines are joined with "\n\n". An
        // empty product list gives an empty join.
        return StringUtils.joinMapped("\n\n", rootProductNameToCount.entrySet(), entry -> describeEntry((Map.Entry<String, Integer>) entry));
    }

    public String describeProduct(ChildProductConfiguration product) {
        // The price argument comes from folding the optional base price with
        // MonetaryAmount::format, with null as the fallback.
        return productFormatter.describeSpecifiers(product, product.getBasePrice().fold(null, MonetaryAmount::format));
    }

    public String describeProductWithTime(ChildProductConfiguration product, LocalTime startTime, LocalTime endTime) {
        String description = productFormatter.describeSpecifiers(product, product.getBasePrice().fold(null, MonetaryAmount::format));
        // If either bound is null, no time line is added and the plain description is returned.
        if (startTime != null && endTime != null) {
            String timeText = String.format(availablePurchaseFormat, DateUtils.formatDateRange(context, startTime, endTime,  1));
            // trim removes the leading newline when the description is empty, and any trailing
            // whitespace from the formatted range.
            return (description + "\n" + timeText).trim();
        }
        else {
            return description;
        }
    }

    public String describeOrderItem(ProductConfiguration orderItem) {
        return productFormatter.describeCompact(orderItem, preselection);
    }

    public String describeOrderItemWithTime(ProductConfiguration orderItem, LocalTime startTime, LocalTime endTime) {
        String description = productFormatter.describeCompact(orderItem, preselection);
        if (startTime != null && endTime != null) {
            String timeText = String.format(availablePurchaseFormat, DateUtils.formatDateRange(context, startTime, endTime, 1));
            return (description + "\n" + timeText).trim();
        }
        else {
            return description;
        }
    }

    public String getString(int stringId) {
        return context.getString(stringId);
    }

    /**
     * The count is passed twice: first to choose the plural form, then as the first format
     * argument, with the root name as the second.
     */
    public final String describeEntry(Map.Entry<String, Integer> entry) {
        if (entry != null) {
            int count = entry.getValue();
            String rootName = entry.getKey();
            return context.getResources().getQuantityString(
                R.plurals.generic_productRowDescription_rootName,
                count,
                count,
                rootName
            );
        }
        else {
            // A null entry is reported through Assert.fail. If that call returns, the method gives
            // back null.
            Assert.fail("null entry observed when creating favourite order description");
            return null;
        }
    }
}
