/*
 * Abstract data-binding holder for a details screen made of an image, a recycler and two text
 * views, with a presenter fragment and a view model as nullable variables. Values reach the
 * variables through abstract setters, and getViewModel reads the view model back for callers that
 * hold only the binding.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.screens.ProductDetailsFragment;
import fi.valrano.app.ui.viewmodel.products.ProductDetailsViewModel;

public abstract class ProductDetailsFragmentBinding extends ViewDataBinding {
	// view holders
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final RecyclerView recycler;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView descriptionText;

	@Nullable
	public ProductDetailsFragment presenter;
	@Nullable
	public ProductDetailsViewModel viewModel;


	public ProductDetailsFragmentBinding(Object bindingComponent
			, View root
			, int localFieldCount
			, ImageView imageView
			, RecyclerView recycler
			, TextView titleText
			, TextView descriptionText) {
		super(bindingComponent, root, localFieldCount);
		this.imageView = imageView;
		this.recycler = recycler;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
	}

	//getters and setters for the variables
	public abstract void setPresenter(@Nullable ProductDetailsFragment Presenter);

	public abstract void setViewModel(@Nullable ProductDetailsViewModel ViewModel);

	/**
	 * Returns whatever viewModel holds, possibly null, without triggering or waiting for a binding
	 * pass.
	 */
	public ProductDetailsViewModel getViewModel() {
	    return viewModel;
	}

}
