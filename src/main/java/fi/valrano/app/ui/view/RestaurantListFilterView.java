/*
 * Inflates a two-button filter bar and reports the chosen restaurant type to a single listener
 * when either button is clicked. A click only notifies the listener. This class updates the
 * buttons' checked state only through setFilterType and refreshChecked.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fi.valrano.app.R;
import fi.valrano.app.restaurant.RestaurantTypeFilter;

public class RestaurantListFilterView extends LinearLayout {

	public interface RestaurantFilterListener {
		void onFilterChanged(RestaurantTypeFilter filter);
	}

	public CategoryButton allButton;
	public CategoryButton driveInButton;
	public RestaurantFilterListener filterListener;
	public RestaurantTypeFilter filterType = RestaurantTypeFilter.ALL;

	public final void initView() {
		inflate(getContext(), R.layout.view_restaurant_list_filter, this);

		// One listener serves both buttons, and onFilterClicked tells them apart by identity.
		View.OnClickListener onFilterClicked = this::onFilterClicked;
		allButton = (CategoryButton) findViewById(R.id.cb_restaurants_all);
		allButton.setOnClickListener(onFilterClicked);

		driveInButton = (CategoryButton)findViewById(R.id.cb_restaurants_drive_in);
		driveInButton.setOnClickListener(onFilterClicked);

	}

	public final void onFilterClicked(View view) {
		if(filterListener != null) {
			// Any view other than allButton maps to DRIVE_IN. With no listener set, the click is
			// ignored.
			filterListener.onFilterChanged(
					view == allButton
							? RestaurantTypeFilter.ALL
							: RestaurantTypeFilter.DRIVE_IN
			);
		}
	}
	
	public final void refreshChecked() {
		// A null filter leaves both buttons as they were.
		if(filterType != null) {
			allButton.setChecked(filterType == RestaurantTypeFilter.ALL);
			driveInButton.setChecked(filterType == RestaurantTypeFilter.DRIVE_IN);
		}
	}

	public void setFilterType(RestaurantTypeFilter filterType) {
		this.filterType = filterType;
		refreshChecked();
	}

	// =================================================================================================================

	public RestaurantListFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating in the constructor ensures both button fields are set before refreshChecked or
		// setFilterType can run.
		initView();
	}

	public void setRestaurantFilterListener(RestaurantFilterListener listener) {
		filterListener = listener;
	}
	
}
