/*
 * A RecyclerView whose adapter takes item views and the item count from an ItemSource. setImpl
 * stores the source and installs a new adapter on each call. bindItem does nothing, so each view
 * must be complete when createView returns.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleListView extends RecyclerView {

	public interface ItemSource {
		View createView(ViewGroup parentView, int itemType);

		int getCount();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(View view) {
			super(view);
		}
	}

	public class ItemAdapter extends RecyclerView.Adapter {
		@Override
		public SimpleListView.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new SimpleListView.ItemViewHolder(itemSource.createView(parent, viewType));
		}

		@Override
		public int getItemCount() {
			return itemSource.getCount();
		}

		public void bindItem(SimpleListView.ItemViewHolder holder, int position) {}

		@Override
		public int getItemViewType(int position) {
			// Using the position as the view type gives each position its own type. createView
			// therefore receives the position as itemType, and RecyclerView does not hand one
			// position's holder to another.
			return position;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((SimpleListView.ItemViewHolder)holder, position);
		}
	}

	public ItemSource itemSource;

	// =================================================================================================================

	public SimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImpl(ItemSource itemSource) {
		this.itemSource = itemSource;
		setAdapter(new SimpleListView.ItemAdapter());
	}
}
