/*
 * Product row built from view_products_sub_item, with a name, an image, a buy button and an
 * unavailable label. Row taps and buy taps are forwarded to the base class, which reports the
 * bound item to the listener.
 */
package fi.valrano.app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fi.valrano.app.R;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.ProductListItemViewModel;

public class ProductSubItemViewHolder extends ProductViewHolder {

	public final ProductImageLoader imageLoader;
	public final Button buyButton;
	public final ImageView image;
	public final TextView unavailableLabel;

	public ProductSubItemViewHolder(
			LayoutInflater layoutInflater,
			ViewGroup parent,
			ProductActionListener listener,
			ProductImageLoader imageLoader) {

		super(R.layout.view_products_sub_item, layoutInflater, parent, listener);

		titleView = itemView.findViewById(R.id.tv_product_name);
		image = itemView.findViewById(R.id.iv_product_image);
		buyButton = itemView.findViewById(R.id.btn_product_buy);
		unavailableLabel = itemView.findViewById(R.id.tv_unavailable);

		this.imageLoader = imageLoader;

		itemView.setOnClickListener(this::onItemClick);
		buyButton.setOnClickListener(this::onBuyClick);
	}

	private void onItemClick(View thisView) {
		onItemClick();
	}

	private void onBuyClick(View thisView) {
		onBuyClick();
	}

	@Override
	public void bind(ProductListItemViewModel item) {
		super.bind(item);

		titleView.setText(item.getName());

		// For a product that cannot be ordered, both the buy button and the unavailable label are
		// hidden. For one that can, the button is shown with its text, and the label follows
		// getShowProductUnavailable.
		if (item.isOrderable()) {
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setText(item.getOrderButtonText());
			unavailableLabel.setVisibility(item.getShowProductUnavailable() ? View.VISIBLE : View.GONE);
		} else {
			buyButton.setVisibility(View.GONE);
			unavailableLabel.setVisibility(View.GONE);
		}
		// The image is always loaded at LIST_BROWSE size, whatever the item's orderability.
		imageLoader.loadProduct(item.getProductImageProvider(), ProductImageLoader.ImageSize.LIST_BROWSE, image);
	}
}
