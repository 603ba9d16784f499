/*
 * Adapts order data to the generic OrderItemFormatter interface. Each interface method casts its
 * Object argument to OrderProduct, OrderChildProduct, NameId or BundleBackedSettings and delegates
 * to a typed getter that reads a single field, so a wrong argument type fails with
 * ClassCastException. Where an upgrade or meal extension is missing, the getters return null text,
 * false, an empty list, or an absent amount in the currency of a related price instead of
 * throwing.
 */
package fi.valrano.app.orderdisplay;

import fi.valrano.app.catalog.OrderItemFormatter;
import fi.valrano.app.domain.model.AbsentMonetaryAmount;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.NameId;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.order.product.BundleBackedSettings;
import fi.valrano.app.domain.model.order.product.MealExtension;
import fi.valrano.app.domain.model.order.product.OrderChildProduct;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.util2.CurrencyFormatter;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NameFormatOptions implements OrderItemFormatter {

	// OrderItemFormatter, as OrderRowDescriber calls it: each item is cast to the type it describes.
	@Override public String formatTitle(Object o) { return getNameText((NameId) o); }
	@Override public String formatSubtitle(Object o) { return getDisplayName((NameId) o); }
	@Override public String formatDescription(Object o) { return getProductName((OrderProduct) o); }
	@Override public String formatNote(Object o) { return getChildName((OrderChildProduct) o); }
	@Override public String formatCode(Object o) { return getUpgradeDescription((OrderChildProduct) o); }
	@Override public String formatLabel(Object o) { return getExtensionTitle((OrderProduct) o); }
	@Override public boolean isEnabled(Object o) { return hasUpgrade((OrderChildProduct) o); }
	@Override public boolean isAvailable(Object o) { return isSelectable((NameId) o); }
	@Override public boolean isSelected(Object o) { return isCustomized((OrderProduct) o); }
	@Override public String formatPrice(Object o) { return getUpgradeName((OrderChildProduct) o); }
	@Override public String formatWithSuffix(Object o, String currencyId) { return getLocalizedName((NameId) o, currencyId); }
	@Override public OptionalMonetaryAmount getPrice(Object o) { return getChildPrice((OrderChildProduct) o); }
	@Override public OptionalMonetaryAmount getOriginalPrice(Object o) { return getUpgradePrice((OrderChildProduct) o); }
	@Override public OptionalMonetaryAmount getDiscountedPrice(Object o) { return getExtensionPrice((OrderProduct) o); }
	@Override public List getOptions(Object o) { return getExtras((OrderProduct) o); }
	@Override public List getIngredients(Object o) { return getChildProducts((OrderProduct) o); }
	/**
	 * Addons map to the bundle's removed parts, returned as the settings object gives them.
	 */
	@Override public Collection getAddons(Object o) { return getGroupProducts((BundleBackedSettings) o, false); }
	/**
	 * Items are the bundle's product specifiers.
	 */
	@Override public Collection getItems(Object o, boolean selectedOnly) { return getGroupMembers((BundleBackedSettings) o); }


	public List<OrderChildProduct> getChildProducts(OrderProduct o) {
		return o.getItems();
	}

	public String getProductName(OrderProduct o) {
		return o.getName();
	}

	public String getUpgradeDescription(OrderChildProduct o) {
		OrderChildProduct.OrderChildProductUpgrade upgrade = o.getUpgrade();
		// Upgrade text and upgrade product name are null when the child has no upgrade, and
		// hasUpgrade tells callers which case applies.
		return upgrade != null ? upgrade.getUpgradeText() : null;
	}

	public String getUpgradeName(OrderChildProduct o) {
		OrderChildProduct.OrderChildProductUpgrade upgrade = o.getUpgrade();
		return upgrade != null ? upgrade.getProductName() : null;
	}

	public OptionalMonetaryAmount getUpgradePrice(OrderChildProduct o) {
		OrderChildProduct.OrderChildProductUpgrade upgrade = o.getUpgrade();
		// Without an upgrade the result is absent but carries the currency of the child's
		// additional price, so that price must not be null. For example, a child priced in EUR
		// with no upgrade yields an absent EUR amount.
		return upgrade != null ? upgrade.getUpgradePriceDelta() :
				AbsentMonetaryAmount.of(o.getAdditionalPrice().getCurrencyCode());
	}

	public boolean hasUpgrade(OrderChildProduct o) {
		return o.getUpgrade() != null;
	}

	public OptionalMonetaryAmount getChildPrice(OrderChildProduct o) {
		return o.getAdditionalPrice();
	}

	public String getChildName(OrderChildProduct o) {
		return o.getName();
	}

	public String getExtensionTitle(OrderProduct o) {
		return o.getMealExtension() != null
				? o.getMealExtension().getText()
				: null;

	}

	public OptionalMonetaryAmount getExtensionPrice(OrderProduct o) {
		MealExtension mealExtension = o.getMealExtension();
		// Falls back to an absent amount in the currency of the product total both when there is
		// no extension and when the extension has no price, so getTotalPrice must not be null on
		// those paths.
		if (mealExtension != null) {
			MonetaryAmount p = mealExtension.getPrice();
			if (p != null) {
				return p;
			}
		}
		return AbsentMonetaryAmount.of(o.getTotalPrice().getCurrencyCode());
	}

	public boolean isCustomized(OrderProduct o) {
		return o.hasMealExtension();
	}

	public List<OrderChildProduct> getExtras(OrderProduct o) {
		// Gives an empty list rather than null, so callers can loop over the extras of any
		// product.
		return o.getMealExtension() != null
				? o.getMealExtension().getChildProducts()
				: Collections.emptyList();
	}

	public String getDisplayName(NameId o) {
		return o.getName();
	}

	public String getLocalizedName(NameId o, String currencyId) {
		// Inactive entries give null. Active ones have their value formatted with the caller's
		// currency id.
		return o.isActive() ? CurrencyFormatter.formatCurrency(o.getValue(), currencyId) : null;
	}

	public boolean isSelectable(NameId o) {
		return o.isActive();
	}

	public String getNameText(NameId o) {
		return o.getName();
	}

	public Collection<NameId> getGroupMembers(BundleBackedSettings o) {
		// This is an unchecked cast: the specifiers are taken to be NameId instances, and a wrong
		// element type only fails when an element is read as NameId.
		return (Collection<NameId>) o.getProductSpecifiers();
	}

	public Collection<NameId> getGroupProducts(BundleBackedSettings o, boolean getInitialValue) {
		return (Collection<NameId>) o.getRemovedParts();
	}
}
