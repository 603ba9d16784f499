/*
 * Base view holder that keeps its root view; subclasses fill it from a DashboardItem in bind.
 */
package fi.valrano.app.dashboard.item;

import android.view.View;

import fi.valrano.app.dashboard.DashboardItem;

public abstract class DashboardViewHolder {

    public final View itemView;

    public DashboardViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void bind(DashboardItem item);
}
