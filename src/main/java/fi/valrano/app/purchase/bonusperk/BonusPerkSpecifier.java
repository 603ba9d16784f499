/*
 * Holds an id and name for a bonus perk specifier, Parceler-serializable, with a readable
 * toString.
 */
package fi.valrano.app.purchase.bonusperk;

import fi.valrano.app.catalog.IdNameModel;

import org.parceler.Parcel;

@Parcel
public class BonusPerkSpecifier extends IdNameModel {

    public BonusPerkSpecifier(String id, String name) {
        super(id, name);
    }

    @Override
    public String toString() {
        return "BonusPerkSpecifier{" +
                "id='" + getId() + '\'' +
                ", name='" + getName() + '\'' +
                '}';
    }
}
