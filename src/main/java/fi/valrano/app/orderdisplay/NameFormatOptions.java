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

/**
 * Adapts order products and their children to OrderItemFormatter for building labels.
 */
public class NameFormatOptions implements OrderItemFormatter<OrderProduct, OrderChildProduct, NameId, BundleBackedSettings> {

	@Override
	public List<OrderChildProduct> getChildProducts(OrderProduct o) {
		return o.getItems();
	}

	@Override
	public String getProductName(OrderProduct o) {
		return o.getName();
	}

	@Override
	public String getUpgradeDescription(OrderChildProduct o) {
		OrderChildProduct.OrderChildProductUpgrade upgrade = o.getUpgrade();
		// Both upgrade accessors return null when the child has no upgrade.
		return upgrade != null ? upgrade.getUpgradeText() : null;
	}

	@Override
	public String getUpgradeName(OrderChildProduct o) {
		OrderChildProduct.OrderChildProductUpgrade upgrade = o.getUpgrade();
		return upgrade != null ? upgrade.getProductName() : null;
	}

	@Override
	public OptionalMonetaryAmount getUpgradePrice(OrderChildProduct o) {
		OrderChildProduct.OrderChildProductUpgrade upgrade = o.getUpgrade();
		// Without an upgrade the price is absent but keeps the currency of the child's additional
		// price.
		return upgrade != null ? upgrade.getPriceDelta() :
				AbsentMonetaryAmount.of(o.getAdditionalPrice().getCurrencyCode());
	}

	@Override
	public boolean hasUpgrade(OrderChildProduct o) {
		return o.getUpgrade() != null;
	}

	@Override
	public OptionalMonetaryAmount getChildPrice(OrderChildProduct o) {
		return o.getAdditionalPrice();
	}

	@Override
	public String getChildName(OrderChildProduct o) {
		return o.getName();
	}

	@Override
	public String getExtensionTitle(OrderProduct o) {
		return o.getMealExtension() != null
				? o.getMealExtension().getText()
				: null;

	}

	@Override
	public OptionalMonetaryAmount getExtensionPrice(OrderProduct o) {
		MealExtension mealExtension = o.getMealExtension();
		if (mealExtension != null) {
			MonetaryAmount p = mealExtension.getPrice();
			if (p != null) {
				return p;
			}
		}
		// With no extension, or an extension without a price, an absent amount in the total price
		// currency is returned.
		return AbsentMonetaryAmount.of(o.getTotalPrice().getCurrencyCode());
	}

	@Override
	public boolean isCustomized(OrderProduct o) {
		// Only a meal extension counts as customization.
		return o.hasMealExtension();
	}

	@Override
	public List<OrderChildProduct> getExtras(OrderProduct o) {
		// An empty list rather than null when there is no extension.
		return o.getMealExtension() != null
				? o.getMealExtension().getChildProducts()
				: Collections.emptyList();
	}

	@Override
	public String getDisplayName(NameId o) {
		return o.getName();
	}

	@Override
	public String getLocalizedName(NameId o, String currencyId) {
		// Inactive entries get null; active ones show their value formatted in currencyId.
		return o.isActive() ? CurrencyFormatter.formatCurrency(o.getValue(), currencyId) : null;
	}

	@Override
	public boolean isSelectable(NameId o) {
		return o.isActive();
	}

	@Override
	public String getNameText(NameId o) {
		return o.getName();
	}

	@Override
	public Collection<NameId> getGroupMembers(BundleBackedSettings o) {
		return o.getProductSpecifiers();
	}

	@Override
	public Collection<NameId> getGroupProducts(BundleBackedSettings o, boolean getInitialValue) {
		// getInitialValue is ignored; the removed parts are always returned.
		return o.getRemovedParts();
	}
}
