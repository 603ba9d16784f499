/*
 * Titled group of bonus perks with a description.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.domain.dto.order.OrderBonusPerkDTO;

import java.util.List;

public class OrderBonusPerkGroup {
    public String title;
    public String description;
    public List<OrderBonusPerkDTO> perks;

    @Override
    public String toString() {
        // Prints only the perks list, or a fixed placeholder text when the list is null.
        return perks != null ?
                       perks.toString() : "OrderBonusPerkGroupDTO{perks=null}";
    }
}
