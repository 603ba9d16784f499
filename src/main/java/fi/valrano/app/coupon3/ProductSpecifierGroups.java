/*
 * Wraps a map of menu specifier groups as ProductSpecifierGroup objects keyed by group id. A group
 * can be looked up either by id or by a list of specifier names, and product prices can be applied
 * to every wrapped group.
 */
package fi.valrano.app.coupon3;

import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup;
import fi.valrano.app.menu2.SpecifierGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSpecifierGroups {

    public final Map<String, ProductSpecifierGroup> groups = new HashMap<>();

    public ProductSpecifierGroups(Map<String,SpecifierGroup> specifierGroups) {
        if (specifierGroups != null) {
            for (Map.Entry<String,SpecifierGroup> specifierGroupMapEntry: specifierGroups.entrySet()) {
                String groupId = specifierGroupMapEntry.getKey();
                SpecifierGroup group = specifierGroupMapEntry.getValue();
                // Null group entries are skipped, and a null map leaves groups empty.
                if (group == null)
                    continue;
                groups.put(groupId, new ProductSpecifierGroup(groupId, group));
            }
        }
    }

    /**
     * The id is used only when specifiers is null; otherwise the search goes by specifier names
     * and ignores the id.
     */
    public ProductSpecifierGroup findGroup(String groupId, List<String> specifiers) {
        if (specifiers == null)
            return groups.get(groupId);
        if (specifiers.isEmpty())
            return null;
        String firstSpecId = specifiers.get(0);

        List<ProductSpecifier> selected = new ArrayList<>(specifiers.size());
        // The first group in map iteration order that holds the first name decides the result. It
        // comes back narrowed to the listed specifiers, keeping its name and its min and max
        // counts. Example: names a and b with a group holding both gives a copy with [a, b]; a
        // group holding only a gives null, and no other group is tried.
        for (ProductSpecifierGroup group : groups.values()) {
            ProductSpecifier found = group.findByName(firstSpecId);
            if (found == null)
                continue;
            for (String specId : specifiers) {
                ProductSpecifier spec = group.findByName(specId);
                if (spec != null)
                    selected.add(spec);
            }
            if (specifiers.size() != selected.size())
                break;
            return new ProductSpecifierGroup(group.getName(), group.getMinCount(), group.getMaxCount(), selected);
        }

        return null;
    }

    public void applyFilter(ProductPrices productPrices) {
        for (ProductSpecifierGroup group : groups.values()) {
            group.applyPrices(productPrices);
        }
    }
}
