/*
 * Adapts purchase configuration objects to the untyped OrderItemFormatter interface used by
 * OrderRowDescriber. Each interface method casts its Object argument to one specific type and
 * delegates to a typed helper that reads one property. The types are ChildProductConfiguration,
 * ProductConfiguration, ProductConfiguration2, ProductSpecifier and RemovedProductPart, and
 * passing any other type fails with a ClassCastException. The adapter holds no state of its own.
 */
package fi.valrano.app.buildorder;

import fi.valrano.app.catalog.OrderItemFormatter;
import fi.valrano.app.domain.model.AbsentMonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.purchase.products.ChildProductConfiguration;
import fi.valrano.app.purchase.products.MealExtensionConfiguration;
import fi.valrano.app.purchase.products.ProductConfiguration;
import fi.valrano.app.purchase.products.ProductConfiguration2;
import fi.valrano.app.purchase.products.RemovedProductPart;
import fi.valrano.app.util2.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the texts and prices of purchase product configurations to the order row formatting.
 */
public class PurchaseRowAdapter implements OrderItemFormatter
{

    /**
     * Yields a formatted price only for a positive price and null otherwise, which makes
     * OrderRowDescriber fall back to the plain specifier format.
     */
    public String getSpecifierDetail(ProductSpecifier specifier, String pricePrefix)
    {
        if (specifier.hasPositivePrice())
        {
            return specifier.getPrice().format();
        }
        return null;
    }

    public String getSpecifierName(ProductSpecifier specifier)
    {
        return specifier.getName();
    }

    /**
     * A specifier counts as selected when its price is positive; without a pricePrefix, this picks
     * the hidden-price format.
     */
    public boolean isSpecifierSelected(ProductSpecifier specifier)
    {
        return specifier.hasPositivePrice();
    }

    /**
     * When mainLine is true, builds a new list of only the specifiers behind a menu; when false,
     * returns the configuration's own collection.
     */
    public Collection<ProductSpecifier> getSelectedSpecifiers(ProductConfiguration2 configuration, boolean mainLine)
    {
        if (mainLine)
        {
            List<ProductSpecifier> firstLine = new ArrayList<>();
            for (ProductSpecifier item : configuration.getSpecifiers())
            {
                if (item.isBehindMenu())
                {
                    firstLine.add(item);
                }
            }
            return firstLine;
        }
        else
        {
            return configuration.getSpecifiers();
        }
    }

    public String getRemovedPartName(RemovedProductPart combo)
    {
        return combo.getDescription();
    }

    public Collection<RemovedProductPart> getRemovedParts(ProductConfiguration2 configuration)
    {
        return configuration.getRemovedParts();
    }

    public String getProductName(ProductConfiguration product)
    {
        return product.getProductName();
    }

    public String getMealExtensionName(ProductConfiguration target)
    {
        ProductConfiguration2 parent = target.getParent();
        // A missing parent gives an empty label, not null, so it does not by itself stop
        // describeMealExtension.
        return parent != null ? parent.getProductName() : "";
    }

    public OptionalMonetaryAmount getMealExtensionPrice(ProductConfiguration target)
    {
        MealExtensionConfiguration parentConfiguration = target.getParent();
        // Reports a missing parent, then falls back to an absent amount in the product's currency.
        Assert.checkMessage(parentConfiguration != null, "No meal extension configuration to get the price from.");
        return parentConfiguration != null ? parentConfiguration.getPrice2() : AbsentMonetaryAmount.of(target.getProduct().getPrice().getCurrencyCode());
    }

    public List<ChildProductConfiguration> getMealExtensionChildren(ProductConfiguration target)
    {
        MealExtensionConfiguration parentConfiguration = target.getParent();
        Assert.checkMessage(parentConfiguration != null, "No meal extension configuration to get children from.");
        // Falls back to an empty list, which describeList renders as an empty string.
        return parentConfiguration != null ? parentConfiguration.getChildren() : Collections.<ChildProductConfiguration>emptyList();
    }

    public boolean hasMealExtensionChildren(ProductConfiguration target)
    {
        // Whether the target is expandable decides if a meal extension is described at all.
        return target.isExpandable();
    }

    public String getProductNameOf(ChildProductConfiguration child)
    {
        return child.getUpgradeProductName();
    }

    public boolean isChildUpgraded(ChildProductConfiguration child)
    {
        return child.isUpgraded();
    }

    @Override
    public boolean isEnabled(Object item)
    {
        // Upgraded children are shown by description and get an upgrade line; other children are
        // shown by product name.
        return isChildUpgraded((ChildProductConfiguration) item);
    }

    public OptionalMonetaryAmount getProductAmountOf(ChildProductConfiguration child)
    {
        return child.getBasePrice2();
    }

    public OptionalMonetaryAmount getProductPriceOf(ChildProductConfiguration child)
    {
        return child.getUpgradeAmount();
    }

    public String getDescriptionOf(ChildProductConfiguration child)
    {
        return child.getDescription();
    }

    @Override
    public String formatPrice(Object item)
    {
        // Despite the method name, this returns the child's description text.
        return getDescriptionOf((ChildProductConfiguration) item);
    }

    @Override
    public String formatCode(Object item)
    {
        // The upgrade product name serves as the code in describePrice; an empty or null name
        // suppresses the upgrade line.
        return getProductNameOf((ChildProductConfiguration) item);
    }

    @Override
    public OptionalMonetaryAmount getPrice(Object item)
    {
        // The base price, appended to the row text only when positive.
        return getProductAmountOf((ChildProductConfiguration) item);
    }

    @Override
    public OptionalMonetaryAmount getOriginalPrice(Object item)
    {
        // The upgrade amount, shown in the upgraded-child line when prices are on.
        return getProductPriceOf((ChildProductConfiguration) item);
    }

    public String getProductLabelOf(ChildProductConfiguration child)
    {
        return child.getProductName();
    }

    @Override
    public Collection getAddons(Object item)
    {
        // Removed parts feed both the single-line and the one-per-line removed part texts.
        return getRemovedParts((ProductConfiguration2) item);
    }

    @Override
    public Collection getItems(Object item, boolean selected)
    {
        // The selected flag is forwarded as mainLine, so true restricts the list to behind-menu
        // specifiers.
        return getSelectedSpecifiers((ProductConfiguration2) item, selected);
    }

    @Override
    public String formatWithSuffix(Object specifier, String pricePrefix)
    {
        return getSpecifierDetail((ProductSpecifier) specifier, pricePrefix);
    }

    @Override
    public String formatSubtitle(Object combo)
    {
        return getRemovedPartName((RemovedProductPart) combo);
    }

    @Override
    public String formatTitle(Object specifier)
    {
        return getSpecifierName((ProductSpecifier) specifier);
    }

    @Override
    public boolean isAvailable(Object specifier)
    {
        return isSpecifierSelected((ProductSpecifier) specifier);
    }

    @Override
    public String formatDescription(Object target)
    {
        return getProductName((ProductConfiguration) target);
    }

    @Override
    public OptionalMonetaryAmount getDiscountedPrice(Object target)
    {
        return getMealExtensionPrice((ProductConfiguration) target);
    }

    @Override
    public List getOptions(Object target)
    {
        return getMealExtensionChildren((ProductConfiguration) target);
    }

    @Override
    public boolean isSelected(Object target)
    {
        return hasMealExtensionChildren((ProductConfiguration) target);
    }

    @Override
    public String formatLabel(Object target)
    {
        return getMealExtensionName((ProductConfiguration) target);
    }

    @Override
    public List getIngredients(Object target)
    {
        // Sub configurations serve as the sub items listed by describeList.
        return getMealExtensionItemsOf((ProductConfiguration) target);
    }

    @Override
    public String formatNote(Object item)
    {
        // The label used for children that are not upgraded.
        return getProductLabelOf((ChildProductConfiguration) item);
    }

    public List<ProductConfiguration2> getMealExtensionItemsOf(ProductConfiguration target)
    {
        return target.getSubConfigurations();
    }

}
