/*
 * Holds typed references to every view and nested binding of the gift card purchase screen, plus
 * the BuyGiftCardViewModel bound to it, so a fragment can reach widgets without looking them up. A
 * caller gets an instance from one of the two inflate methods. The three-argument form passes the
 * default binding component to the four-argument form, which inflates fragment_buy_gift_card and
 * casts the result to this type. View fields are final once the constructor runs. Only the view
 * model can change, through the abstract setter that a concrete subclass implements, and
 * getViewModel reads back whatever mViewModel holds.
 */
package fi.valrano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fi.valrano.app.feature.gift_cards.BuyGiftCardViewModel;

public abstract class BuyGiftCardFragmentBinding extends ViewDataBinding {

    // variables
    public BuyGiftCardViewModel mViewModel;
    // views
    public final Button primaryButton;
    public final View divider;
    public final Button secondaryButton;
    public final CheckBox termsCheckBox;
    public final TextInputEditText amountInput;
    public final TextInputEditText recipientInput;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final RecyclerView designsList;
    public final RecyclerView amountsList;
    public final RecyclerView extrasList;
    public final ScrollView svBuyGiftCard;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView priceText;
    public final TextView errorText;
    public final TextView totalText;
    /**
     * Included layouts are exposed as their own binding objects, so their inner views are reached
     * through these rather than as fields of this class.
     */
    public final GiftCardFormBinding vBuyGiftCardDelivery;
    public final GiftCardFormBinding secondCardItem;
    public final AbstractSingleItemBinding recipientBlock;
    public final AbstractSingleItemBinding senderBlock;
    public final AbstractSingleItemBinding messageBlock;
    public final AbstractSingleItemBinding amountBlock;
    public final TextInputLayout recipientLayout;
    public final PhoneNumberBinding vBuyGiftCardReceiver;
    public final TextInputLayout messageLayout;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding first; each
     * remaining argument is then stored as given, with no null checks.
     */
    public BuyGiftCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button primaryButton
        , View divider
        , Button secondaryButton
        , CheckBox termsCheckBox
        , TextInputEditText amountInput
        , TextInputEditText recipientInput
        , Guideline startGuideline
        , Guideline endGuideline
        , RecyclerView designsList
        , RecyclerView amountsList
        , RecyclerView extrasList
        , ScrollView svBuyGiftCard
        , TextView titleText
        , TextView descriptionText
        , TextView priceText
        , TextView errorText
        , TextView totalText
        , GiftCardFormBinding vBuyGiftCardDelivery
        , GiftCardFormBinding secondCardItem
        , AbstractSingleItemBinding recipientBlock
        , AbstractSingleItemBinding senderBlock
        , AbstractSingleItemBinding messageBlock
        , AbstractSingleItemBinding amountBlock
        , TextInputLayout recipientLayout
        , PhoneNumberBinding vBuyGiftCardReceiver
        , TextInputLayout messageLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.termsCheckBox = termsCheckBox;
        this.amountInput = amountInput;
        this.recipientInput = recipientInput;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.designsList = designsList;
        this.amountsList = amountsList;
        this.extrasList = extrasList;
        this.svBuyGiftCard = svBuyGiftCard;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.errorText = errorText;
        this.totalText = totalText;
        this.vBuyGiftCardDelivery = vBuyGiftCardDelivery;
        this.secondCardItem = secondCardItem;
        this.recipientBlock = recipientBlock;
        this.senderBlock = senderBlock;
        this.messageBlock = messageBlock;
        this.amountBlock = amountBlock;
        this.recipientLayout = recipientLayout;
        this.vBuyGiftCardReceiver = vBuyGiftCardReceiver;
        this.messageLayout = messageLayout;
    }

    /**
     * Abstract: the concrete binding for this layout decides how a new view model is stored and
     * which views it refreshes.
     */
    public abstract void setViewModel(BuyGiftCardViewModel ViewModel);

    public BuyGiftCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default binding component.
     */
    public static BuyGiftCardFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent() supplies whatever component is registered for the
        // whole app, and the four-argument overload does the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BuyGiftCardFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and creates its binding, adding the view to root
        // when attachToRoot is true; the cast throws ClassCastException if that binding is not
        // this type or a subclass.
        return (BuyGiftCardFragmentBinding) ViewDataBinding.inflateInternal(inflater, fi.valrano.app.R.layout.fragment_buy_gift_card, root, attachToRoot, bindingComponent);
    }
}
