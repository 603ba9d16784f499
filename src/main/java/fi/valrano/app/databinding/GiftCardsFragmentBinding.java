/*
 * Declares the binding type for a gift cards screen. It holds ten views, among them a list, a
 * scroll container, two guidelines and title, subtitle and empty texts, plus a bindable view model
 * and a bindable item. A subclass supplies every view through one constructor and implements the
 * two setters. The getters read the backing fields directly.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.feature.gift_cards.GiftCardsViewModel;
import fi.valrano.app.giftcards2.Reloadable;

public abstract class GiftCardsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScrollView contentScroll;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView emptyText;
    @Bindable
    public GiftCardsViewModel mGiftCardsViewModel;
    @Bindable
    public Reloadable mGiftCardItem;

    /**
     * Views must be passed in parameter order. The two Guidelines share a type, as do the three
     * TextViews and the two ImageViews, so swapping any pair still compiles.
     */
    public GiftCardsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button
        , Guideline leftGuideline
        , Guideline rightGuideline
        , ImageView iconImage
        , ImageView logoImage
        , RecyclerView recyclerView
        , ScrollView contentScroll
        , TextView titleText
        , TextView subtitleText
        , TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.recyclerView = recyclerView;
        this.contentScroll = contentScroll;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }
    public abstract void setGiftCardsViewModel(@Nullable GiftCardsViewModel giftCardsViewModel);

    public GiftCardsViewModel getGiftCardsViewModel() {
        return mGiftCardsViewModel;
    }

    /**
     * This Reloadable comes from the giftcards2 package; it is a different type from the
     * Reloadable that ConfirmationFragmentBinding uses.
     */
    public abstract void setGiftCardItem(@Nullable Reloadable giftCardItem);

    /**
     * Returns null until mGiftCardItem is assigned.
     */
    public Reloadable getGiftCardItem() {
        return mGiftCardItem;
    }
}
