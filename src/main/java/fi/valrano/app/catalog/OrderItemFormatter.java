/*
 * Presents an order item as texts, states, prices and child collections for display. Every method
 * takes the item as a plain Object, so each implementation decides which item types it accepts.
 * getItems can limit its result to selected entries.
 */
package fi.valrano.app.catalog;

import fi.valrano.app.domain.model.OptionalMonetaryAmount;

import java.util.Collection;
import java.util.List;

public interface OrderItemFormatter {
    String formatTitle(Object orderItem);
    String formatSubtitle(Object orderItem);
    String formatDescription(Object orderItem);
    String formatNote(Object orderItem);
    String formatCode(Object orderItem);
    String formatLabel(Object orderItem);

    boolean isEnabled(Object item);
    boolean isAvailable(Object item);
    boolean isSelected(Object item);

    String formatPrice(Object orderItem);
    String formatWithSuffix(Object orderItem, String suffix);

    OptionalMonetaryAmount getPrice(Object orderItem);
    OptionalMonetaryAmount getOriginalPrice(Object orderItem);
    OptionalMonetaryAmount getDiscountedPrice(Object orderItem);

    List getOptions(Object orderItem);
    List getIngredients(Object orderItem);
    Collection getAddons(Object orderItem);
    Collection getItems(Object orderItem, boolean selectedOnly);
}
