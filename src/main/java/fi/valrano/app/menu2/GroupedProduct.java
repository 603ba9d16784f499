/*
 * copy builds a new GroupedProduct field by field. The two lists are copied into new ArrayLists,
 * so adding to or removing from the copy's lists leaves the original's untouched. upgrade is the
 * same Upgrade object in both, so a change to its fields shows in both. A field added to this
 * class or ProductBase keeps its default value in copies unless a line for it is added here.
 */
package fi.valrano.app.menu2;

import java.util.ArrayList;

/**
 * A part of a parent product, in its group; it may name the product it upgrades to.
 */
public class GroupedProduct extends ProductBase {
    public int groupNumber;
    public Upgrade upgrade;

    public static class Upgrade {
        public String productId;
        public String upgradeText;
    }

    public GroupedProduct copy() {
        GroupedProduct copy = new GroupedProduct();
        copy.productId = productId;
        copy.productNumber = productNumber;
        copy.name = name;
        copy.productImageUrl = productImageUrl;
        copy.specifierGroupId = specifierGroupId;
        copy.selectableSpecifierIds = selectableSpecifierIds == null ? null : new ArrayList<>(selectableSpecifierIds);
        copy.hasRemovableProducts = hasRemovableProducts;
        copy.availabilityRequired = availabilityRequired;
        copy.infoTexts = infoTexts == null ? null : new ArrayList<>(infoTexts);
        copy.hasInfoApi = hasInfoApi;
        copy.productIdOfChildWithInfoApi = productIdOfChildWithInfoApi;
        copy.alcoholProduct = alcoholProduct;
        copy.hideOutsideSaletime = hideOutsideSaletime;
        copy.saleStartTime = saleStartTime;
        copy.saleEndTime = saleEndTime;
        copy.saleStarts = saleStarts;
        copy.saleEnds = saleEnds;
        copy.groupNumber = groupNumber;
        copy.upgrade = upgrade;
        return copy;
    }
}
