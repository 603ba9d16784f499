/*
 * Abstract data-binding holder for a product row with a delete button, a select checkbox, a
 * constraint root, a nested header binding, linear and relative layouts, an auto-hiding text view,
 * and name and price texts. A holder-typed presenter and a product view model are the two nullable
 * variables. Subclasses implement their setters, and getProduct reads the product back.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.FavouriteProductHolder;
import fi.valrano.app.purchase.products.FavouriteOrderProductViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

public abstract class ProductRowBinding extends ViewDataBinding {
	// view holders
	@NonNull
	public final ImageButton deleteButton;
	@NonNull
	public final CheckBox selectBox;
	@NonNull
	public final ConstraintLayout rootLayout;
	/**
	 * header is a binding object rather than a view, so it carries its own views and variables and
	 * is reached through that binding.
	 */
	@NonNull
	public final ImageBinding header;
	@NonNull
	public final LinearLayout contentLayout;
	@NonNull
	public final RelativeLayout actionLayout;
	@NonNull
	public final AutoHideableTextView hideableText;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView priceText;

	@Nullable
	public FavouriteProductHolder presenter;
	@Nullable
	public FavouriteOrderProductViewModel product;


	/**
	 * All nine views are passed in already resolved, including the nested header binding, and are
	 * stored once as final fields.
	 */
	public ProductRowBinding(Object bindingComponent
			, View root
			, int localFieldCount
			, ImageButton deleteButton
			, CheckBox selectBox
			, ConstraintLayout rootLayout
			, ImageBinding header
			, LinearLayout contentLayout
			, RelativeLayout actionLayout
			, AutoHideableTextView hideableText
			, TextView nameText
			, TextView priceText) {
		super(bindingComponent, root, localFieldCount);
		this.deleteButton = deleteButton;
		this.selectBox = selectBox;
		this.rootLayout = rootLayout;
		this.header = header;
		this.contentLayout = contentLayout;
		this.actionLayout = actionLayout;
		this.hideableText = hideableText;
		this.nameText = nameText;
		this.priceText = priceText;
	}
	//getters and setters for the variables
	public abstract void setPresenter(@Nullable FavouriteProductHolder Presenter);

	public abstract void setProduct(@Nullable FavouriteOrderProductViewModel Product);

	/**
	 * Returns the field directly, which is null unless something has assigned it; no binding pass
	 * is involved.
	 */
	public FavouriteOrderProductViewModel getProduct() {
	    return product;
	}

}
