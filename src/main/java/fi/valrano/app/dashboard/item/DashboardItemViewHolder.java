/*
 * View holder that binds a DashboardItem's state to a data-bound layout and forwards clicks on the
 * root view to the bound item. It also limits the status text's line count using the item's
 * getTitleRes value.
 */
package fi.valrano.app.dashboard.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.dashboard.DashboardItem;
import fi.valrano.app.databinding.ImageTextBinding2;
import fi.valrano.app.util2.NullSafe;

public class DashboardItemViewHolder extends DashboardViewHolder implements View.OnClickListener {

    public final ImageTextBinding2 binding;

    public DashboardItem item;

    public static DashboardItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        ImageTextBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.dashboard_item, parent, false);
        return new DashboardItemViewHolder(binding);
    }

    public DashboardItemViewHolder(ImageTextBinding2 binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(this);
        // No item is bound yet, so this sets the status text to unlimited lines with no ellipsis.
        updateEllipsis();
    }

    @Override
    public void bind(DashboardItem item) {
        this.item = item;
        // Runs after item is assigned, so the line limit reflects the new item when bind is called
        // again with another item.
        updateEllipsis();
        binding.setViewModel(item.getState());
    }

    public final void updateEllipsis() {
        int maxLines = item != null
                ? NullSafe.unboxOrDefault(item.getTitleRes(), 0)
                : 0;
        TextUtils.TruncateAt ellipsize;
        // Example: a value of 3 caps the status at 3 lines ending in an ellipsis, while 0 or a
        // negative value removes both the cap and the ellipsis.
        if (maxLines > 0){
            binding.status.setMaxLines(maxLines);
            ellipsize = TextUtils.TruncateAt.END;
        } else {
            binding.status.setMaxLines(Integer.MAX_VALUE);
            ellipsize = null;
        }
        binding.status.setEllipsize(ellipsize);
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind are ignored.
        if (item != null)
            item.onClick();
    }
}
