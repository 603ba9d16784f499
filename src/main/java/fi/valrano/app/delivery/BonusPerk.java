/*
 * Plain holder for one bonus perk in an order request. It carries a product id plus the specifier
 * ids and removable part ids chosen for it, all set together by the three-argument constructor or
 * left null by the no-argument one.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.util2.ApiHint;
import fi.valrano.app.util2.Nulls;

import java.util.List;

public class BonusPerk {
    public String productId;
    public List<String> productSpecifierIds;
    public List<String> removablePartIds;

    public BonusPerk(final String productId,
                     final List<String> productSpecifierIds,
                     final List<String> removablePartIds) {
        this.productId = productId;
        this.productSpecifierIds = productSpecifierIds;
        this.removablePartIds = removablePartIds;
    }

    @Override
    public String toString() {
        return Nulls.emptyStringFor(this);
    }

    @ApiHint
    public BonusPerk() {
    }
}
