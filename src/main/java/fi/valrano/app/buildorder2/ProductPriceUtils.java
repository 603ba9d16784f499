/*
 * Resolves the specifiers named in a product's settings against the product's specifier group. It
 * then sums their prices, taken from a caller-supplied function, in the currency of the product's
 * own price.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.availability.Product;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.MonetaryAmountSumsKt;
import fi.valrano.app.domain.model.NameId;
import fi.valrano.app.domain.model.order.product.BundleBackedSettings;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup;
import fi.valrano.app.util2.Assert;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

/**
 * Utilities for resolving product prices from specifier settings.
 */
public abstract class ProductPriceUtils
{
	/**
	 * Gives the same result as priceOfSelection, which it calls with the same arguments.
	 */
	public static final MonetaryAmount priceOf(final BundleBackedSettings settings,
											   final Product product,
											   final Function1<? super ProductSpecifier, ? extends MonetaryAmount> priceProvider)
	{
		return priceOfSelection(settings, product, priceProvider);
	}

	/**
	 * Sums the prices of the specifiers named in the settings' specifiers, in the currency of
	 * the product's price.
	 */
	public static final MonetaryAmount priceOfSelection(final BundleBackedSettings settings,
														final Product product,
														final Function1<? super ProductSpecifier, ? extends MonetaryAmount> priceProvider)
	{
		final Collection<ProductSpecifier> selectedSpecifiers = new ArrayList<>();
		for (final Object productSpecifier : settings.getProductSpecifiers())
		{
			final NameId specifierId = (NameId) productSpecifier;
			// Without a specifier group no name can be resolved, so every entry takes the unknown
			// path below.
			final ProductSpecifierGroup group = product.getSpecifierGroup();
			final ProductSpecifier specifier;
			if (group != null)
				specifier = group.findByName(specifierId.getIdentifier());
			else
				specifier = null;
			// Unknown names are reported through Assert.fail. If execution continues, they are
			// left out of the sum rather than added as null.
			if (specifier == null)
				Assert.fail("Unknown specifier selected: " + specifierId);
			if (specifier != null)
				selectedSpecifiers.add(specifier);
		}

		// For example, two resolved specifiers that priceProvider prices at 0.50 and 1.20 give
		// 1.70 in the product's currency code.
		return MonetaryAmountSumsKt.sumAmounts(selectedSpecifiers,
											   product.getPrice().getCurrencyCode(),
											   priceProvider);
	}

}
