package fi.valrano.app.buildorder2;

import fi.valrano.app.availability.Product;
import fi.valrano.app.availability3.Availability;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.purchase.products.ProductConfiguration2;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CommonExtensionsKt;
import fi.valrano.app.util2.NullSafe;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps products and product specifiers by their availability.
 */
public class AvailabilityMap {

    /**
     * The default constructor uses EnumMaps, so keys iterate in enum order. The other constructor
     * uses a singleton map and a HashMap with no fixed order.
     */
    public final Map<Availability, Set<Product>>           productsByAvailability;
    public final Map<Availability, Set<ProductSpecifier>>  specifiersByAvailability;
    public final boolean immutable;

    /**
     * Create an empty, mutable map
     */
    public AvailabilityMap() {
        productsByAvailability = new EnumMap<>(Availability.class);
        specifiersByAvailability = new EnumMap<>(Availability.class);
        immutable = false; // only mutation if instantiated explicitly
    }

    /**
     * create with a product and a list of specifiers
     */
    public static AvailabilityMap of(
            final Availability productStatus,
            final Product product,
            final List<ProductSpecifier> specifiers) {
        return new AvailabilityMap(productStatus, product, specifiers);
    }

    /**
     * The result is flagged immutable: the product map is a singleton, and every mutator throws
     * UnsupportedOperationException.
     */
    public AvailabilityMap(Availability productStatus,
                           final Product product,
                           final List<ProductSpecifier> specifiers) {
        // put product and status to map of products
        productsByAvailability = Collections.singletonMap(productStatus, Collections.singleton(product));
        // create specifier availability map
        specifiersByAvailability =  new HashMap<>();
        // A null specifier list gives an empty specifier map.
        final List<ProductSpecifier> attachables = NullSafe.nullToEmptyList(specifiers);

        // group specifiers by their availability
        for (final ProductSpecifier specifier : attachables) {
            final Availability specifierStatus = specifier.status;

            // A specifier without a status is reported and then left out of the map.
            if (null == specifierStatus) {
                Assert.failFormatted("No availability set for specifier %s", specifier.getId());
                continue;
            }

            if (specifiersByAvailability.containsKey(specifierStatus)) {
                specifiersByAvailability.get(specifierStatus).add(specifier);
            } else {
                specifiersByAvailability.put(specifierStatus, new HashSet<>(Collections.singletonList(specifier)));
            }
        }
        immutable = true;
    }

    public static AvailabilityMap fromProducts(
            final Availability productStatus,
            final ProductConfiguration2 productInfo,
            final Product product) {
        return AvailabilityMap.of(productStatus, product, productInfo.getSpecifiers());
    }

    /**
     * Add a product with the given availability.
     */
    public final void addProduct(final Availability availability, final Product product) {
        if (immutable)
            throw new UnsupportedOperationException("Trying to modify a immutable object!");

        if (productsByAvailability.containsKey(availability)) {
            productsByAvailability.get(availability).add(product);
        }
        else {
            // Products are deduplicated per status by Product equality through the HashSet.
            productsByAvailability.put(availability, new HashSet<>(Collections.singletonList(product)));
        }
    }

    /**
     * Add a specifier with the given availability.
     */
    public final void addSpecifier(final Availability availability, final ProductSpecifier specifier) {
        if (immutable)
            throw new UnsupportedOperationException("Trying to modify a immutable object!");

        if (specifiersByAvailability.containsKey(availability)) {
            specifiersByAvailability.get(availability).add(specifier);
        }
        else {
            specifiersByAvailability.put(availability, new HashSet<>(Collections.singletonList(specifier)));
        }
    }

    /**
     * @return true if all specifiers are available or there are none
     */
    public final boolean hasOnlyAvailable() {
        // && binds tighter than ||. The result is true when AVAILABLE is the only key, or when
        // there are no specifiers. Example: {AVAILABLE} and {} give true; AVAILABLE plus any other
        // status gives false.
        return ((specifiersByAvailability.size() == 1)
                && (specifiersByAvailability.containsKey(Availability.AVAILABLE))
                || specifiersByAvailability.isEmpty());
    }

    /**
     * @return iterator over the availabilities of the products present.
     */
    public Iterator<Availability> availabilityKeys() {
        return productsByAvailability.keySet().iterator();
    }

    /**
     * @return set with all products by availability.
     */
    public Set<Product> productsFor(final Availability availability) {
        // For a status with no entry, the mutable branch returns null and the immutable branch
        // throws NullPointerException from unmodifiableSet. The mutable branch returns the live
        // set, so a caller's changes go into the map.
        final Set<Product> sets = productsByAvailability.get(availability);
        return immutable? Collections.unmodifiableSet(sets) : sets;
    }

    /**
     * @return iterator over the availabilities of the specifiers present.
     */
    public Iterator<Availability> specifierAvailabilities() {
        return specifiersByAvailability.keySet().iterator();
    }

    /**
     * @return set with all specifiers by availability.
     */
    public Set<ProductSpecifier> specifiersFor(final Availability availability) {
        final Set<ProductSpecifier> sets = specifiersByAvailability.get(availability);
        return immutable? Collections.unmodifiableSet(sets) : sets;
    }

    /**
     * @return if any products or specifiers have the provided availability.
     */
    public boolean hasAvailability(final Availability availability) {
        return productsByAvailability.containsKey(availability)
                || specifiersByAvailability.containsKey(availability);
    }

    /**
     * @return true when there are available products and either no specifiers or available ones
     */
    public boolean isAvailableOnly() {
        // Needs AVAILABLE only to be among the specifier keys. Other statuses next to it still
        // give true, unlike hasOnlyAvailable.
        return (productsByAvailability.containsKey(Availability.AVAILABLE))
                && (specifiersByAvailability.isEmpty()
                    || specifiersByAvailability.containsKey(Availability.AVAILABLE));
    }

    /**
     * @return true when map only contains available products and specifiers
     */
    public boolean isPurelyAvailable() {
        return hasOnlyAvailableProducts() && hasOnlyAvailable();
    }

    /**
     * @return true if all products are available and there is at least one
     */
    public final boolean hasOnlyAvailableProducts() {
        // Unlike hasOnlyAvailable, an empty product map gives false.
        return (productsByAvailability.size() == 1)
                && (productsByAvailability.containsKey(Availability.AVAILABLE));
    }

    /**
     * Adds the products and specifiers from the other instance to this one.
     *
     */
    public void merge(final AvailabilityMap other) {
        // Merging into an immutable map throws before anything is copied; the source may be
        // mutable or immutable.
        if (immutable)
            throw new UnsupportedOperationException("Trying to modify a immutable object!");

        // merge product map
        final Iterator<Availability> productsIterator = other.availabilityKeys();
        while (productsIterator.hasNext()) {
            final Availability productAvailability = productsIterator.next();
            // Both constructors create entries with one element, so a key normally maps to a
            // non-empty set. The check and the null guard cover any other case.
            final Set<Product> products = other.productsFor(productAvailability);

            Assert.checkFormatted(
                    ! NullSafe.isNullOrEmpty(products),
                    "no products defined for %s", productAvailability);

            for (final Product product : NullSafe.nullToEmptyCollection(products)) {
                addProduct(productAvailability, product);
            }
        }

        // add all specifiers
        for (final Availability specifierAvailability : other.specifiersByAvailability.keySet()) {
            for (final ProductSpecifier specifier : NullSafe.nullToEmptyCollection(
                    other.specifiersFor(specifierAvailability))) {
                    addSpecifier(specifierAvailability, specifier);
            }
        }
    }

    @Override
    public String toString() {
        // Lists products only, as status{id/name, ...} groups joined by ", ", with each name
        // passed through quote. Specifiers are left out, and group order follows the map's key
        // order.
        int i = 0;
        final StringBuilder txt = new StringBuilder();
        for (final Map.Entry<Availability, Set<Product>> entry : productsByAvailability.entrySet()) {
            if (i++ != 0)
                txt.append(", ");

            txt.append(entry.getKey())
                    .append('{');
            int j = 0;
            for (final Product product : entry.getValue()) {
                if (j++ != 0)
                    txt.append(", ");

                txt.append(product.getProductId())
                        .append('/')
                        .append(CommonExtensionsKt.quote(product.getName()));
            }

            txt.append('}');
        }
        return txt.toString();
    }
}
