/*
 * Describes one row of a menu list, either a category header or an item, tied to a source
 * Restaurant and carrying selection, expansion, enablement, an id, a name and label formatting.
 */
package fi.valrano.app.menu;

import fi.valrano.app.catalog.Restaurant;

public interface MenuEntry {
    enum EntryType {
        CATEGORY_HEADER,
        ITEM,
    }

    Restaurant getSource();

    EntryType getType();

    void setSelected(boolean selected);

    boolean isExpanded();

    boolean isEnabled();

    String formatLabel(String itemName, String name, String quantity);

    int getId();

    String getName();

    /**
     * Delegates to EntryHelper.getLabel, which returns null for every entry, so callers get null
     * unless an implementation overrides this.
     */
    default String getDescription() {
        return EntryHelper.getLabel(this);
    }

    abstract class EntryHelper {

        /**
         * Ignores its argument and returns null in all cases.
         */
        public static String getLabel(MenuEntry object) {
            return null;
        }
    }
}
