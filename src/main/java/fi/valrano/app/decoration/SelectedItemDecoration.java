/*
 * Marks list items as selected or not on every draw pass by comparing each attached child's stable
 * adapter item id with selectedItemId. The decoration draws nothing itself; it passes each view
 * holder to the callback with true or false, so the callback must also clear the selected state
 * when a holder is reused.
 */
package fi.valrano.app.decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.State;

public class SelectedItemDecoration extends RecyclerView.ItemDecoration
{
    public interface ItemStateCallback
    {
        void setSelected(RecyclerView.ViewHolder holder, boolean selected);
    }

    public Long selectedItemId;
    public final ItemStateCallback callback;

    public SelectedItemDecoration(final ItemStateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final State state) {
        int position;RecyclerView.ViewHolder holder;final int count = parent.getChildCount();final Adapter<?> adapter = parent.getAdapter();

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            position = parent.getChildAdapterPosition(child);
            // Children without an adapter position, such as views being animated out, get no
            // callback.
            if (position == -1) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.isItemRemoved() || params.isViewInvalid()) {
                continue;
            }

            holder = parent.getChildViewHolder(child);

            // selectedItemId is unboxed for the comparison, so it is checked for null first; with
            // no selection every item gets false.
            if(selectedItemId != null && adapter.getItemId(position) == selectedItemId) {
                callback.setSelected(holder, true);
            } else {
                callback.setSelected(holder, false);
            }
        }
    }

    /**
     * Only stores the id; callbacks see it on the next onDrawOver.
     */
    public void setSelectedItemId(final long itemId)
    {
        this.selectedItemId = itemId;
    }
}
