/*
 * Static subtitle row inflated from view_campaign_others_subtitle; it has no data, so bind ignores
 * both its item and the image loader.
 */
package fi.valrano.app.banner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fi.valrano.app.R;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.TypedItem;

public class CampaignSubtitleViewHolder extends ItemViewHolder {

	public CampaignSubtitleViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
		super(layoutInflater.inflate(R.layout.view_campaign_others_subtitle, parent, false));
	}

	@Override
	public void bind(TypedItem baseItemViewModel, ProductImageLoader imageLoader) {
		// Do nothing
	}
}
