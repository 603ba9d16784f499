/*
 * Builds the shared state of a product configuration from a Product. Without saved
 * BundleBackedSettings it starts from the default specifier selections. With saved settings it
 * matches the saved specifier names against the product's specifier group and turns the saved
 * removed parts into RemovedProductPart entries. Lookup failures found along the way go into
 * addedParts, and getConfigurationDeficiencies reports them together with those of every
 * sub-configuration. findConfiguration walks a TargetPath: the first element must accept this
 * configuration, then the rest of the path is searched first in sub-configurations and then in the
 * parent. Subclasses supply the children, the parent and the remaining ProductConfiguration2
 * methods.
 */
package fi.valrano.app.purchase.products;

import android.util.Pair;

import fi.valrano.app.availability.Product;
import fi.valrano.app.availability3.Labeled;
import fi.valrano.app.buildorder2.PurchaseRestriction;
import fi.valrano.app.domain.model.NameId;
import fi.valrano.app.domain.model.order.product.BundleBackedSettings;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.purchase.products.model.ProductRef;
import fi.valrano.app.util2.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseProductConfiguration implements ProductConfiguration2 {

    /**
     * The logger is keyed on the runtime class, so messages name the concrete configuration type
     * rather than this base class.
     */
    public final AppLogger logger = AppLogger.getLogger(this.getClass());

    public final ProductRef productRef;
    public final String productName;
    /**
     * Holds lookup errors for this configuration only. It starts with the errors from resolveParts
     * and grows through addPart; the list itself stays mutable even though the field is final.
     */
    public final List<ProductLookupError> addedParts = new ArrayList<>();
    /**
     * Unmodifiable in both constructor branches: empty when there are no saved settings, otherwise
     * one entry per saved removed part.
     */
    public final List<RemovedProductPart> removedParts;
    public final boolean required;
    public final boolean multiple;
    public final String productCode;
    public final ProductSpecifierGroup specifierGroup;
    /**
     * The group's maximum count, or 0 when the product has no specifier group; isChanged treats
     * any value above 0 as a change.
     */
    public final int itemCount;
    public final List<ProductSpecifier> specifiers;
    public final Labeled m_configuration;

    public BaseProductConfiguration(Product product) {
        this(product, null);
    }

    public BaseProductConfiguration(Product product, BundleBackedSettings from) {
        this.productRef = product.getProductRef();
        this.productName = product.getName();
        this.productCode = product.getProductNumber();
        this.required = product.hasRemovableProducts();
        this.multiple = product.isAlcohol();
        this.specifierGroup = product.getSpecifierGroup();
        this.itemCount = this.specifierGroup != null ? this.specifierGroup.getMaxCount() : 0;

        List<ProductSpecifier> specifiers;
        // Without saved settings the defaults are used and no lookup errors can arise. With saved
        // settings, the saved specifiers are resolved by name and any unknown ones are recorded as
        // errors.
        if (from == null) {
            specifiers = copySpecifiers(product);
            this.removedParts = Collections.emptyList();
        } else {
            kotlin.Triple<List<ProductSpecifier>, List<RemovedProductPart>, List<ProductLookupError>> config = resolveParts(from, product);
            specifiers = config.getFirst();
            removedParts = Collections.unmodifiableList(config.getSecond());
            // The field initializer has already created addedParts, so the resolution errors are
            // in it before any later addPart call.
            addedParts.addAll(config.getThird());
        }
        this.specifiers = specifiers;
        // The Product must also implement Labeled, otherwise construction fails here with a
        // ClassCastException after all other fields are set.
        m_configuration = (Labeled) product;
    }

    public void addPart(ProductLookupError error) {
        this.addedParts.add(error);
    }

    /**
     * Any one of the three conditions is enough; isDiscounted comes from the subclass, so the
     * result depends on the concrete configuration.
     */
    public boolean isChanged() {
        return isRequired()
            || getItemCount() > 0
            || isDiscounted();
    }

    /**
     * Children are tried in the order getSubConfigurations returns them, and the first non-null
     * match wins; null means no child resolved the path.
     */
    public final ProductConfiguration2 findInChildren(TargetPath path) {
        for (ProductConfiguration2 child: getSubConfigurations()) {
            ProductConfiguration2 found = child.findConfiguration(path);
            if (found != null) {
                return found;
            }
            if (child.isUpgraded()) {
                found = child.findConfiguration(path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The parent gets the same remaining path; the result is null when there is no parent or the
     * parent finds nothing.
     */
    public final ProductConfiguration2 findInParent(TargetPath path) {
        BaseProductConfiguration parent = getParent();
        if (parent != null) {
            ProductConfiguration2 found = parent.findConfiguration(path);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public final List<ProductSpecifier> copySpecifiers(Product product) {
        return toSpecifierList(product.getSpecifierGroup());
    }

    /**
     * Returns a new mutable list, so callers can change the selection without touching the group;
     * a null group gives an empty list.
     */
    public final List<ProductSpecifier> toSpecifierList(ProductSpecifierGroup specifierGroup) {
        if (specifierGroup != null) {
            return new ArrayList<>(specifierGroup.getDefaultSelections());
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * One RemovedProductPart per entry of from.getRemovedParts(), in the same order.
     */
    public final kotlin.Triple<List<ProductSpecifier>, List<RemovedProductPart>, List<ProductLookupError>> resolveParts(BundleBackedSettings from, Product product) {
        // The cast is unchecked, so a wrong element type would only fail when an element is read
        // in the loop below.
        @SuppressWarnings("unchecked")
        List<NameId> productSpecifiers = (List<NameId>) from.getRemovedParts();
        List<RemovedProductPart> missingProducts = new ArrayList<>(productSpecifiers.size());

        for (int i = 0; i < productSpecifiers.size(); i++) {
            NameId p = productSpecifiers.get(i);
            missingProducts.add(new RemovedProductPart(p));

        }

        // Resolving specifiers does not depend on the removed parts. Its specifiers become the
        // first element of the result and its errors the third.
        Pair<List<ProductSpecifier>, List<ProductLookupError>> specifiers = resolveSpecifiers(from, product);

        return new kotlin.Triple<>(specifiers.first, missingProducts, specifiers.second);
    }

    /**
     * One specifier per saved specifier. Example: three saved names with one unknown gives
     * three specifiers, with the group's selected one in the unknown slot, and one
     * MissingSpecifier error.
     */
    public final Pair<List<ProductSpecifier>, List<ProductLookupError>> resolveSpecifiers(BundleBackedSettings from, Product product) {
        ProductSpecifierGroup specifierGroup = product.getSpecifierGroup();
        @SuppressWarnings("unchecked")
        List<NameId> removedParts = (List<NameId>) from.getProductSpecifiers();
        List<ProductSpecifier> modifiers = new ArrayList<>();
        List<ProductLookupError> errors = new ArrayList<>();
        // With no group nothing can be matched, so every saved specifier is dropped. An error is
        // logged only if some were saved, and no lookup errors are returned.
        if (specifierGroup == null) {
            if (!removedParts.isEmpty()) {
                logger.error("No specifier group found for {}. All specifiers cleared.", getProductId());
            }
            return Pair.create(modifiers, errors);
        }
        // A miss keeps its slot by using the group's selected specifier, so the result stays
        // aligned with the saved list and only the error list records the loss.
        for (NameId removedPart : removedParts) {
            ProductSpecifier specifier = specifierGroup.findByName(removedPart.getIdentifier());
            if (specifier != null) {
                modifiers.add(specifier);
            } else {
                logger.error("No specifier found with id {}. Using default specifier.", removedPart.getIdentifier());
                errors.add(new ProductLookupError.MissingSpecifier(removedPart));
                modifiers.add(specifierGroup.getSelected());
            }
        }
        return Pair.create(modifiers, errors);
    }

    public final ProductId getProductId() {
        return getProductRef().getId();
    }

    public Labeled getConfiguration() {
        return m_configuration;
    }

    public final ProductRef getProductRef() {
        return productRef;
    }

    public List<ProductSpecifier> getGroupSpecifiers() {
        return specifierGroup != null ? specifierGroup.getSpecifiers() : Collections.emptyList();
    }

    public final int getItemCount() {
        return itemCount;
    }

    public boolean isMultiple() {
        return multiple;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public List<RemovedProductPart> getRemovedParts() {
        return removedParts;
    }
    @Override
    public List<ProductLookupError> getConfigurationDeficiencies() {
        // Copies this configuration's own errors first, then appends each child's errors
        // recursively in child order. Changing the result therefore never alters addedParts.
        List<ProductLookupError> parts = new ArrayList<>(addedParts);
        for (ProductConfiguration2 child : getSubConfigurations()) {
            parts.addAll(child.getConfigurationDeficiencies());
        }
        return parts;
    }

    @Override
    public List<ProductSpecifier> getSpecifiers() {
        return specifiers;
    }

    @Override
    public ProductConfiguration2 findConfiguration(TargetPath path) {
        // Example: for path [A, B], if A accepts this configuration, the rest [B] is searched in
        // children and then in the parent, and an error is logged if neither finds it. Path [A]
        // returns this directly. If A does not accept this configuration, null is returned without
        // logging.
        PurchaseRestriction productId = path.getFirst();
        TargetPath nextPath = path.rest();
        if (productId.supportsConfiguration(this)) {
            if (nextPath.isEmpty()) {
                return this;
            }

            ProductConfiguration2 fromChild = findInChildren(nextPath);
            if (fromChild != null) {
                return fromChild;
            }

            ProductConfiguration2 fromParent = findInParent(nextPath);
            if (fromParent != null) {
                return fromParent;
            }
            logger.error("Could not find sub-configuration with productIdPath {} for product {}", path, getProductId());
        }
        return null;
    }

    @Override
    public List<ProductSpecifier> getActiveSpecifiers() {
        // Only a group that is not optional exposes the chosen specifiers. An optional group, or
        // no group, yields an empty list, and getAvailableSpecifiers then lists the group's
        // optional specifiers.
        if (specifierGroup != null && !specifierGroup.isOptional()) {
            return specifiers;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<ProductSpecifier> getAvailableSpecifiers() {
        return specifierGroup != null ? specifierGroup.getOptionalSpecifiers() : Collections.emptyList();
    }

    @Override
    public String toString() {
        return "BaseProductConfiguration{" +
            "m_productId='" + getProductId() + '\'' +
            ", m_productName='" + productName + '\'' +
            '}';
    }
}
