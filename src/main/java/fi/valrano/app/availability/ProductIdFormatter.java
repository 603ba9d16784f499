/*
 * Renders a ProductId for logs as ProductId(...) with its raw id truncated to the given length, or
 * as <null> for a null id.
 */
package fi.valrano.app.availability;

import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.CommonExtensionsKt;

public abstract class ProductIdFormatter {
    public static final String toDisplayString(ProductId what, int maxProductCodeLength) {
        return what == null ? "<null>" : "ProductId(" + CommonExtensionsKt.truncateForLog(what.getRawIntraId(), maxProductCodeLength) + ")";
    }
}
