/*
 * Named group of product specifiers with a minimum and maximum selection count, built either
 * directly or from a menu SpecifierGroup. Selection helpers treat the first available specifier as
 * the selected one. applyAvailability and applyPrices push cache and price data into every
 * specifier, and those helpers depend on that data. A minimum of zero makes the group optional,
 * which switches what getDefaultSelections and getOptionalSpecifiers return.
 */
package fi.valrano.app.domain.model.specifiers;

import fi.valrano.app.availability.ProductAvailabilityCache;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.menu2.Specifier;
import fi.valrano.app.menu2.SpecifierGroup;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcel;

@Parcel
public class ProductSpecifierGroup {

    public final String name;

    public final int minCount;

    public final int maxCount;

    public final List<ProductSpecifier> specifiers;

    public ProductSpecifierGroup(String name, int minCount, int maxCount, List<ProductSpecifier> specifiers) {
        this.name = name;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.specifiers = specifiers;
    }

    public ProductSpecifierGroup(String id, SpecifierGroup sg) {
        // The id argument, not the SpecifierGroup, supplies the group name.
        this.name = id;
        this.minCount = sg.min;
        this.maxCount = sg.max;
        this.specifiers = new ArrayList<>();

        for (Specifier s : NullSafe.nullToEmptyList(sg.specifiers)) {
            this.specifiers.add(new ProductSpecifier(s));
        }
    }

    public boolean isOptional() {
        return minCount == 0;
    }

    public ProductSpecifier findByName(String wantedName) {
        for (ProductSpecifier candidate : specifiers) {
            // The lookup compares wantedName with each candidate's id, not its name, and returns
            // the first match or null.
            if (NullSafe.equalsNullSafe(wantedName, candidate.getId())) {
                return candidate;
            }
        }

        return null;
    }

    public ProductSpecifier getSelected() {
        return findSelected(false);
    }

    public final ProductSpecifier findSelected(boolean returnDefault) {
        for (ProductSpecifier ps : specifiers) {
            // Availability must have been applied first; while every status is null, nothing
            // counts as available.
            if (ps.isAvailable()) {
                return ps;
            }
        }

        return returnDefault ? NullSafe.firstOrDefault(specifiers, null) : null;
    }

    public List<ProductSpecifier> getDefaultSelections() {
        if (isOptional()) {
            return Collections.emptyList();
        } else {
            // Example: maxCount 3 with specifiers [A unavailable, B available] gives [B, B, B]; a
            // negative maxCount makes nCopies throw IllegalArgumentException.
            return Collections.nCopies(maxCount, findSelected(true));
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public List<ProductSpecifier> getOptionalSpecifiers() {
        if (isOptional()) {
            return specifiers;
        } else {
            return Collections.emptyList();
        }
    }

    public List<ProductSpecifier> getSpecifiers() {
        return specifiers;
    }

    public List<ProductSpecifier> getDistinctSpecifiers() {
        List<ProductSpecifier> distinctElements = new ArrayList<>();

        Set<String> handledNames = new HashSet<>();

        for (ProductSpecifier ps : getSpecifiers()) {

            // HashSet.add returns false for a name already seen, so the first specifier with each
            // name is kept and list order is preserved.
            if (handledNames.add(ps.getName())) {
                distinctElements.add(ps);
            }
        }

        return distinctElements;
    }

    public String getName() {
        return name;
    }

    public void applyAvailability(ProductAvailabilityCache pac) {
        for (ProductSpecifier specifier : specifiers) {
            specifier.updateAvailability(pac);
        }
    }

    public void applyPrices(ProductPrices pp) {
        for (ProductSpecifier specifier : specifiers) {
            specifier.loadPrices(pp);
        }
    }

}
