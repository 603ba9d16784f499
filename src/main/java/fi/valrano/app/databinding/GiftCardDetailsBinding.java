/*
 * Abstract binding for a gift card details layout. It references two buttons, two guidelines, two
 * images, a linear container and four text views, plus a view model and a click handler.
 * Subclasses implement the setters, and the getters here return whatever was last stored, or null
 * before any set.
 */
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

public abstract class GiftCardDetailsBinding extends ViewDataBinding {

    public final Button actionButton;

    public final Button secondaryButton;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final ImageView backgroundImage;

    public final ImageView badgeImage;

    public final LinearLayout container;

    public final TextView descriptionText;

    public final TextView codeText;

    public final TextView receiverText;

    public final TextView expirationText;

    /**
     * Both fields are null until the subclass setters assign them, and the getters below return
     * them unchanged.
     */
    public GiftCardDetailsViewModel mViewModel;
    public ViewClickHandler mPresenter;

    /**
     * Each view is stored exactly as passed in, and the local field count goes straight through to
     * ViewDataBinding.
     */
    public GiftCardDetailsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button actionButton, Button secondaryButton, Guideline startGuideline,
            Guideline endGuideline, ImageView backgroundImage, ImageView badgeImage,
            LinearLayout container, TextView descriptionText, TextView codeText, TextView receiverText,
            TextView expirationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.backgroundImage = backgroundImage;
        this.badgeImage = badgeImage;
        this.container = container;
        this.descriptionText = descriptionText;
        this.codeText = codeText;
        this.receiverText = receiverText;
        this.expirationText = expirationText;
    }

    public abstract void setViewModel(GiftCardDetailsViewModel viewModel);

    public GiftCardDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPresenter(ViewClickHandler presenter);

    public ViewClickHandler getPresenter() {
        return mPresenter;
    }
}
