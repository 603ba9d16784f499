/*
 * Bonus perk offer for an order: a list of perk groups, a separate group held in sBonusGroup, and
 * specifier groups keyed by string.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.menu2.SpecifierGroup;

import java.util.List;
import java.util.Map;

public class OrderBonusPerks {

    public Map<String, SpecifierGroup> specifierGroups;
    public List<OrderBonusPerkGroup> groups;
    public OrderBonusPerkGroup sBonusGroup;

    @Override
    public String toString() {
        // sBonusGroup is not included in the printed form.
        return "OrderBonusPerksDTO{" +
                       "groups=" + groups +
                       ", specifierGroups=" + specifierGroups +
                       '}';
    }
}
