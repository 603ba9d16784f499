/*
 * Builds text labels for order products with an OrderRowDescriber configured with
 * NameFormatOptions. getLabel passes the caller's separator through to describeWithSeparator.
 */
package fi.valrano.app.orderdisplay;

import android.content.Context;

import fi.valrano.app.buildorder.OrderRowDescriber;
import fi.valrano.app.domain.model.order.product.OrderProduct;

public class ProductLabels {

	private final OrderRowDescriber formatter;

	public ProductLabels(Context context) {
		this.formatter = new OrderRowDescriber(context, new NameFormatOptions());
	}

	public String getLabel(OrderProduct product, String separator) {
		return formatter.describeWithSeparator(product, separator);
	}
}
