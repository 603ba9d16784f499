package fi.valrano.app.buildorder2;

import java.util.List;

import fi.valrano.app.selection.ConfigurationOperation;
import kotlin.jvm.functions.Function1;

/**
 * Both parameters are raw types, so element and result types are not checked at compile time.
 * Results arrive through the callback rather than a return value.
 */
public interface ItemFilterCallback {

    boolean isAvailable(ConfigurationOperation item);

    /**
     * @param products under consideration for filtering
     * @param completionCallback of filtering process
     */
    void filterProducts(final List products, final Function1 completionCallback);

}
