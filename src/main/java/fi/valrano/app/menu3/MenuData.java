/*
 * Plain mutable holder pairing a menu's product category list with specifier groups keyed by
 * string.
 */
package fi.valrano.app.menu3;

import fi.valrano.app.menu2.ProductCategory;
import fi.valrano.app.menu2.SpecifierGroup;
import fi.valrano.app.util2.ApiHint;

import java.util.List;
import java.util.Map;

public final class MenuData {

    public List<? extends ProductCategory> categories;

    public Map<String, ? extends SpecifierGroup> specifierGroups;

    @ApiHint
    public MenuData() {
        // The no-argument constructor leaves both public fields null until a caller assigns them.
        this(null, null);
    }

    public MenuData(List<? extends ProductCategory> productCategories,
                    Map<String, ? extends SpecifierGroup> specifierGroupList) {
        this.categories = productCategories;
        this.specifierGroups = specifierGroupList;
    }
}
