/*
 * Shows one product row in the info bar list. create inflates view_info_bar_product_item without
 * attaching it and sets the price text's transformation. The constructor binds the listener into
 * the layout once, so row actions reach the fragment. bind sets the item view model and loads the
 * item's product image into the price include's logo.
 */
package fi.valrano.app.infobar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductOptionsBinding;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.util2.ParagraphBreakTransformation;

public class InfoBarProductViewHolder extends InfoBarViewHolder {

  public final ProductOptionsBinding binding;
  public final ProductImageLoader imageLoader;

  public InfoBarProductViewHolder(ProductImageLoader imageLoader, final ProductOptionsBinding binding,
                                  final InfoBarListener infoBarListener) {
    super(binding.getRoot());
    this.binding = binding;
    this.imageLoader = imageLoader;
    // Bound once per holder, because the listener stays the same while the holder is reused for
    // other items.
    binding.setProduct(infoBarListener);
  }

  public static InfoBarProductViewHolder create(final ProductImageLoader imageLoader,
                                                final LayoutInflater inflater,
                                                final ViewGroup parent,
                                                final ParagraphBreakTransformation transformation,
                                                final InfoBarListener infoBarListener) {
    final ProductOptionsBinding binding = DataBindingUtil.inflate(inflater,
      R.layout.view_info_bar_product_item, parent, false /* attachToRoot */);
    binding.priceText.setTransformationMethod(transformation);
    return new InfoBarProductViewHolder(imageLoader, binding, infoBarListener);
  }

  @Override
  public void bind(final InfoBarProductItemViewModel item) {
    binding.setProductOptions(item);
    // When priceInclude is null, the item still binds but no image is loaded.
    if (binding.priceInclude != null) {
      imageLoader.loadProduct(item.getProductImageProvider(), ProductImageLoader.ImageSize.LIST_BUY,
        binding.priceInclude.logo);
    }
    // Applies the bindings immediately, so a reused row never shows the previous item's values.
    binding.executePendingBindings();
  }

}
