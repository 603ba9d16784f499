/*
 * List row that shows a product's name and its additional information in the two standard text
 * views of component_double_string_item.
 */
package fi.valrano.app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fi.valrano.app.R;
import fi.valrano.app.parcel.ProductListItemViewModel;

/**
 * The {@link DoubleStringViewHolder } keeps {@link ProductListItemViewModel} Items holding two strings in
 * text1 and text2
 */
public class DoubleStringViewHolder extends ProductViewHolder {

	public TextView subtitleView;

	public DoubleStringViewHolder(View view, ProductActionListener listener) {
		super(view, listener);
		// The base class leaves titleView unset, so this constructor assigns it from
		// android.R.id.text1.
		this.titleView = view.findViewById(android.R.id.text1);
		this.subtitleView = view.findViewById(android.R.id.text2);
		// Row taps go to the base onItemClick, which passes the bound item to the listener.
		itemView.setOnClickListener(this::onItemClick);
	}

	public static DoubleStringViewHolder create(LayoutInflater inflater, ViewGroup parent, ProductActionListener listener) {
		View view = inflater.inflate(R.layout.component_double_string_item, parent, false);
		return new DoubleStringViewHolder(view, listener);
	}

	private void onItemClick(View thisView) {
		onItemClick();
	}

	@Override
	public void bind(ProductListItemViewModel item) {
		// super.bind stores the item first, so later clicks report this row's item.
		super.bind(item);
		titleView.setText(item.getName());
		subtitleView.setText(item.getAdditionalInformation());
	}
}
