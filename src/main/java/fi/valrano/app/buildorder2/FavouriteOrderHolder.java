/*
 * Shows a FavouriteOrderViewModel in the favourite order layout and reports favourite and
 * unfavourite clicks to a FavouriteListener. create inflates the layout and applies the given
 * title transformation, bindFavourite hands the model and this holder to the layout and picks the
 * logo, and the click methods pass the weakly held bound item on.
 */
package fi.valrano.app.buildorder2;

import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.PurchaseProductBinding;
import fi.valrano.app.purchase.products.FavouriteOrderViewModel;

public class FavouriteOrderHolder
        extends BindingViewHolder<FavouriteOrderViewModel, PurchaseProductBinding> {

    public FavouriteOrderHolder(final PurchaseProductBinding binding,
                                final FavouriteListener listener) {
        super(binding, FavouriteOrderViewModel.class, listener);
    }

    /**
     * Creates instance
     *
     * @param layoutInflater used to inflate the views
     * @param parent already existing view group
     * @param customFont transform for the name field
     */
    public static FavouriteOrderHolder create(LayoutInflater layoutInflater,
                                              FavouriteListener listener,
                                              ViewGroup parent,
                                              TransformationMethod customFont) {

        final PurchaseProductBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_orderable_favourite_order, parent, false);
        // Applied once at creation, so every favourite later bound to this holder shows its title
        // through the same transformation.
        binding.titleText.setTransformationMethod(customFont);

        return new FavouriteOrderHolder(binding, listener);
    }

    @Override
    public void bindData(FavouriteOrderViewModel item) {
        bindFavourite(item);
    }

    /**
     * @param model used for binding
     */
    public void bindFavourite(FavouriteOrderViewModel model) {
        final PurchaseProductBinding binding = getBinding();

        binding.setPurchaseProductModel(model);
        // The layout's click handlers are wired to this holder on every bind rather than once in
        // the constructor.
        binding.setProductOption(this); // Bind directly, sigh.

        // Active models show the previous order icon and all others the heart icon; since each
        // bind sets it, a reused holder gets the icon matching its current model.
        binding.includedImage.logo.setImageResource(model.isActive() ?
                R.drawable.previous_order_40x40 : R.drawable.hes_faveheart_40x40);
    }

    /**
     * Method bound by Data binding.
     */
    public void onUnfavouriteClick(final View view) {
        FavouriteListener listener = (FavouriteListener) getListener();
        FavouriteOrderViewModel favourite = getItem2();

        // Dropped when no listener was given or the item is unbound or collected.
        if ((listener != null) && (favourite != null)) {
            listener.onFavouriteRemoved(favourite);
        }
    }

    public void onFavouriteClick(final View view) {
        FavouriteListener listener = (FavouriteListener) getListener();
        FavouriteOrderViewModel favourite = getItem2();

        if ((listener != null) && (favourite != null)) {
            listener.onFavouriteAdded(favourite);
        }
    }
}
