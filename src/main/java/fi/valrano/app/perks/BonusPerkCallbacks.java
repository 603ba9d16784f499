/*
 * Marker interface that adds no members beyond those inherited from BindableItem.
 */
package fi.valrano.app.perks;

import fi.valrano.app.listbinding.BindableItem;

public interface BonusPerkCallbacks extends BindableItem {
}
