/*
 * Header row inflated from view_products_root_image; it passes a null listener, so the base click
 * methods do nothing.
 */
package fi.valrano.app.banner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import fi.valrano.app.R;

public class RootImageViewHolder extends ProductViewHolder {

	public RootImageViewHolder(LayoutInflater inflater, @Nullable ViewGroup parent) {
		super(R.layout.view_products_root_image, inflater, parent, null);
	}
}
