/*
 * RecyclerView holder for campaign product items in three layouts. The static factories pick the
 * layout and image size, and only createPrimary also looks up a description view. bind casts the
 * item to CampaignItemViewModel, keeps it in viewModel and fills the views. It also registers
 * campaignListener on the purchase button title, so later title changes update the button text.
 * Item and buy clicks reach the listener only when both the listener and a bound model are
 * present.
 */
package fi.valrano.app.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fi.valrano.app.R;
import fi.valrano.app.binding.ListenerWeakBinding;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.TypedItem;
import fi.valrano.app.ui.viewmodel.products.CampaignItemViewModel;

public class CampaignItemViewHolder extends ItemViewHolder {

	public interface CampaignActionListener {
		/**
		 * Called when the user clicked the buy button of an item in the campaign.
		 */
		void onBuyClicked(CampaignItemViewModel item);

		/**
		 * Called when the user clicked the item itself, which has the campaign details.
		 */
		void onDetailsClicked(CampaignItemViewModel item);
	}

	public final TextView productName;
	public final ImageView image;
	public final View badge;
	public final Button buyButton;
	public final ProductImageLoader.ImageSize imageSize;

	@Nullable
	public TextView description;

	@Nullable
	public CampaignItemViewModel viewModel;

	@Nullable
	public CampaignActionListener listener;

	/**
	 * A single listener instance is reused across binds; on each change it re-reads the title from
	 * whichever model is bound at that moment.
	 */
	public final ListenerWeakBinding.Listener campaignListener = new ListenerWeakBinding.Listener() {
		@Override
		public void onChanged() {
			if (viewModel != null) {
				buyButton.setText(viewModel.getPurchaseButtonTitle().get());
			}
		}
	};

	public CampaignItemViewHolder(View view,
			ProductImageLoader.ImageSize imageSize) {
		super(view);
		productName = view.findViewById(R.id.tv_product_name);
		image = view.findViewById(R.id.iv_product_image);
		this.imageSize = imageSize;
		badge = view.findViewById(R.id.tv_bonusOffer_badge);
		buyButton = view.findViewById(R.id.btn_product_buy);

		// A tap on the whole row reports a details click, while the buy button reports a buy
		// click.
		view.setOnClickListener(this::onItemClick);
		buyButton.setOnClickListener(this::onBuyClick);
	}

	private void onItemClick(View thisView) {
		if (listener != null && viewModel != null) {
			listener.onDetailsClicked(viewModel);
		}
	}

	public static CampaignItemViewHolder createSubItem(LayoutInflater layoutInflater, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.view_products_sub_item, parent, false);
		return new CampaignItemViewHolder(view, ProductImageLoader.ImageSize.LIST_BROWSE);
	}

	public static CampaignItemViewHolder createPrimary(LayoutInflater layoutInflater, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.view_campaign_primary, parent, false);
		CampaignItemViewHolder viewHolder =
				new CampaignItemViewHolder(view, ProductImageLoader.ImageSize.LARGE);
		// Only the primary layout has a description view; the other factories leave the field
		// null, and bind then skips the description.
		viewHolder.description = view.findViewById(R.id.tv_product_description);
		return viewHolder;

	}

	public static CampaignItemViewHolder createSecondary(LayoutInflater layoutInflater, ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.view_campaign_secondary, parent, false);
		return new CampaignItemViewHolder(view, ProductImageLoader.ImageSize.LIST_BROWSE);
	}

	@Override
	public void bind(TypedItem baseItemViewModel, ProductImageLoader imageLoader) {
		// The cast throws ClassCastException if any other TypedItem type is bound here.
		CampaignItemViewModel viewModel = (CampaignItemViewModel)baseItemViewModel;
		this.viewModel = viewModel;

		productName.setText(viewModel.getTitle());

		if (description != null) {
			String descriptionStr = this.viewModel.getProductDescription();
			description.setText(descriptionStr);
			// TextUtils.isEmpty is true for both null and "", so a missing description hides the
			// view entirely.
			description.setVisibility(TextUtils.isEmpty(descriptionStr) ? View.GONE : View.VISIBLE);
		}

		// The listener is registered before the current text is applied, so the button shows the
		// value right away and also follows later updates.
		viewModel.getPurchaseButtonTitle().setListener(campaignListener);
		buyButton.setText(viewModel.getPurchaseButtonTitle().get());
		buyButton.setVisibility(viewModel.isOrderable() ? View.VISIBLE : View.GONE);

		imageLoader.loadProduct(viewModel, imageSize, image);
		if (badge != null) {
			// INVISIBLE keeps the badge's space in the layout, so rows with and without a bonus
			// offer stay aligned.
			badge.setVisibility(viewModel.getExtra().getBonusOffer() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public final void onBuyClick(View thisView) {
		if (listener != null && viewModel != null) {
			listener.onBuyClicked(viewModel);
		}
	}

	public CampaignItemViewHolder setListener(@Nullable CampaignActionListener listener) {
		this.listener = listener;
		return this;
	}
}
