/*
 * Abstract data-binding holder for a layout made of a constraint barrier, an aspect-ratio image,
 * an icon, a linear container and five text views. The constructor stores each view once in a
 * final field. The two nullable variables, a fragment used as presenter and a view model, are
 * assigned only through abstract setters that a concrete subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.view.AspectRatioImageView;
import fi.valrano.app.ui.viewmodel.coupons.CouponDetailsViewModel;

public abstract class CouponDetailsBinding extends ViewDataBinding {
	// view holders
	@NonNull
	public final Barrier barrier;
	@NonNull
	public final AspectRatioImageView image;
	@NonNull
	public final ImageView icon;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView priceText;
	@NonNull
	public final TextView codeText;
	@NonNull
	public final TextView expiryText;

	@Nullable
	public CouponDetailsFragment presenter;
	@Nullable
	public CouponDetailsViewModel couponDetails;


	/**
	 * localFieldCount is handed unchanged to ViewDataBinding, which sizes its observable-listener
	 * slots from it. Each view argument is stored in the field of the same name and cannot be
	 * replaced afterwards.
	 */
	public CouponDetailsBinding(Object bindingComponent
			, View root
			, int localFieldCount
			, Barrier barrier
			, AspectRatioImageView image
			, ImageView icon
			, LinearLayout container
			, TextView titleText
			, TextView subtitleText
			, TextView priceText
			, TextView codeText
			, TextView expiryText) {
		super(bindingComponent, root, localFieldCount);
		this.barrier = barrier;
		this.image = image;
		this.icon = icon;
		this.container = container;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.priceText = priceText;
		this.codeText = codeText;
		this.expiryText = expiryText;
	}

	//getters and setters for the variables
	public abstract void setPresenter(@Nullable CouponDetailsFragment Presenter);

	/**
	 * Both setters accept null, so a subclass must bind with one or both variables missing.
	 */
	public abstract void setCouponDetails(@Nullable CouponDetailsViewModel CouponDetails);

}
