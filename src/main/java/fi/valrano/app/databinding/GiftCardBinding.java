/*
 * Abstract data-binding holder for a card row with a barrier, an image and five text views, plus
 * one nullable giftCard variable. It declares no abstract setter, so giftCard is a plain public
 * field here, and the constructor only stores the views it receives.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.gift_cards.GiftCardListItem2;

public abstract class GiftCardBinding extends ViewDataBinding {
	// view holders
	@NonNull
	public final Barrier barrier;
	@NonNull
	public final ImageView image;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView valueText;
	@NonNull
	public final TextView balanceText;
	@NonNull
	public final TextView dateText;
	@NonNull
	public final TextView statusText;

	@Nullable
	public GiftCardListItem2 giftCard;


	/**
	 * The views are fixed as final fields at construction, and localFieldCount goes straight to
	 * ViewDataBinding.
	 */
	public GiftCardBinding(Object bindingComponent
			, View root
			, int localFieldCount
			, Barrier barrier
			, ImageView image
			, TextView nameText
			, TextView valueText
			, TextView cardNumberText
			, TextView statusText
			, TextView dateText) {
		super(bindingComponent, root, localFieldCount);
		this.barrier = barrier;
		this.image = image;
		this.nameText = nameText;
		this.valueText = valueText;
		this.balanceText = cardNumberText;
		this.statusText = statusText;
		this.dateText = dateText;
	}

}
