package fi.valrano.app.buildorder2;

import java.util.List;

import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.selection.ConfigurationOperation;
import kotlin.jvm.functions.Function1;

/**
 * The products are order product ids; the callback looks each one up in the order.
 * Results arrive through the callback rather than a return value.
 */
public interface ItemFilterCallback {

    boolean isAvailable(ConfigurationOperation item);

    /**
     * @param products under consideration for filtering
     * @param completionCallback of filtering process
     */
    void filterProducts(final List<OrderProduct.Id> products, final Function1<OrderProduct.Id, OrderProduct> completionCallback);

}
