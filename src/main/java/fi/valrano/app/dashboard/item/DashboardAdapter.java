/*
 * Maps a list of DashboardItems to view holders, using each item type's enum ordinal as the view
 * type. Only the ITEM type can be created, and binding is passed to the holder's bind.
 */
package fi.valrano.app.dashboard.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fi.valrano.app.dashboard.DashboardItem;
import fi.valrano.app.dashboard.DashboardItemType;

import java.util.List;

public class DashboardAdapter {

    /**
     * The values() array is taken once, so a view type ordinal can be turned back into its enum
     * constant.
     */
    public static final DashboardItemType[] ITEM_TYPES = DashboardItemType.values();

    public LayoutInflater inflater;

    public List<DashboardItem> items;

    public DashboardAdapter(LayoutInflater inflater, List<DashboardItem> items) {
        this.inflater = inflater;
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int i) {
        DashboardItem item = items.get(i);
        return item.getItemType().ordinal();
    }

    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Example: an ITEM item reports its ordinal from getItemViewType, and ITEM_TYPES at that
        // index gives ITEM back; any other type throws.
        DashboardItemType itemType = ITEM_TYPES[type];
        if (itemType != DashboardItemType.ITEM)
            throw new IllegalArgumentException("Unsupported item type: " + itemType);
        return DashboardItemViewHolder.create(inflater, parent);
    }

    public void bindViewHolder(DashboardViewHolder viewHolder, int position) {
        DashboardItem item = items.get(position);
        viewHolder.bind(item);
    }

}
