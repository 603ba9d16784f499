package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.gift_cards.GiftCardDetailsViewModel;
import fi.valrano.app.giftcards2.ViewClickHandler;

/**
 * Holds the gift card detail views that the subclass constructor passes in. The fields are final,
 * so the same views are kept for the binding's whole lifetime.
 */
public abstract class GiftCardDetailsBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final ImageView iconImage;

    public final ImageView badgeImage;

    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView amountText;

    public final TextView expiryText;

    public GiftCardDetailsViewModel mViewModel;
    public ViewClickHandler mPresenter;

    /**
     * Each view argument is stored unchanged in the field of the same role. The superclass
     * receives only the component, the root and the local field count.
     */
    public GiftCardDetailsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button firstButton, Button secondButton, Guideline startGuideline,
            Guideline endGuideline, ImageView iconImage, ImageView badgeImage,
            LinearLayout container, TextView titleText, TextView subtitleText, TextView amountText,
            TextView expiryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.expiryText = expiryText;
    }

    public abstract void setViewModel(GiftCardDetailsViewModel viewModel);

    public abstract void setPresenter(ViewClickHandler presenter);
}
