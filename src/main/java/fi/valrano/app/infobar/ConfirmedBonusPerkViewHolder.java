/*
 * Shows one confirmed bonus perk row in the info bar list. create inflates the
 * view_confirmed_bonus_perk layout without attaching it, sets the label's text transformation, and
 * wraps the binding. bind later pushes an item view model into that binding and loads the item's
 * product image into the icon.
 */
package fi.valrano.app.infobar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ImageTextBinding;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.util2.ParagraphBreakTransformation;

public class ConfirmedBonusPerkViewHolder extends InfoBarViewHolder {

  public final ImageTextBinding binding;
  public final ProductImageLoader imageLoader;

  public ConfirmedBonusPerkViewHolder(ProductImageLoader imageLoader, final ImageTextBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    this.imageLoader = imageLoader;
  }

  public static ConfirmedBonusPerkViewHolder create(final ProductImageLoader imageLoader,
                                                    final LayoutInflater inflater,
                                                    final ViewGroup parent,
                                                    final ParagraphBreakTransformation transformation) {

    final ImageTextBinding binding = DataBindingUtil.inflate(inflater,
      R.layout.view_confirmed_bonus_perk, parent, false /* attachToRoot */);
    binding.label.setTransformationMethod(transformation);
    return new ConfirmedBonusPerkViewHolder(imageLoader, binding);
  }

  @Override
  public void bind(final InfoBarProductItemViewModel item) {
    binding.setItem(item);
    imageLoader.loadProduct(item.getProductImageProvider(), ProductImageLoader.ImageSize.LIST_BUY,
      binding.icon);
    // Flushes pending binding updates right away, so the row shows the new item's values before it
    // is measured rather than on a later frame.
    binding.executePendingBindings();
  }

}
