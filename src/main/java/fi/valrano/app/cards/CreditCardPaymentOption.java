/*
 * Shows the credit card entry in a purchase payment method list. It fetches the user's saved cards
 * through the account API, picks one to show, and maps the result onto the option's availability
 * and its CreditCardItem presenter. loadDetails, loadDefaultCard and onCardSelected all lead into
 * loadCards, whose callback passes the list to selectCard, which then calls showCard or falls back
 * to an empty label. The CreditCardPaymentCallbacks source supplies totals and the default card
 * id, and is told of each card that gets shown. Only the latest card request is kept, in the
 * inherited selection field.
 */
package fi.valrano.app.cards;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import fi.valrano.app.R;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.payment.PaymentCard;
import fi.valrano.app.payment.SetupIntentResponse;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.spans.FormattedText;
import fi.valrano.app.spans.Translator;
import fi.valrano.app.util2.CommonExtensionsKt;
import fi.valrano.app.util2.HtmlUtils;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ResourceUtils;

import java.math.BigDecimal;
import java.util.List;

public class CreditCardPaymentOption
    extends PaymentMethodItem
{
    /**
     * Supplies totals and the default card id, and receives the id and brand of each card that
     * showCard displays.
     */
    public final CreditCardPaymentCallbacks cardsSource;

    public CreditCardPaymentOption(Resources resources, SessionContext session, CreditCardItem presenter, CreditCardPaymentCallbacks cardsSource)
    {
        super(resources, session, presenter);
        this.cardsSource = cardsSource;
    }

    /**
     * Same as the other constructor, but passes requiresLogin through to the base class.
     */
    public CreditCardPaymentOption(Resources resources, SessionContext session, CreditCardItem presenter, CreditCardPaymentCallbacks cardSource, boolean requiresLogin)
    {
        super(resources, session, presenter, requiresLogin);
        this.cardsSource = cardSource;
    }

    /**
     * presenter is null when no view is bound, and then this does nothing.
     */
    public final void resetView()
    {
        CreditCardItem presenter = getPresenter();
        if (presenter != null)
            presenter.clearText();
    }

    /**
     * Takes the first card whose id equals intentId. With no match, the last card flagged default
     * wins. For cards A(default), B(id 7) and C(default), intentId 7 returns B, while a null
     * intentId returns C. A null list is treated as empty.
     */
    public final void selectCard(List<PaymentCard> cards, @Nullable Long intentId, boolean newCard)
    {
        PaymentCard toBeSelected = null;
        for (PaymentCard card : NullSafe.nullToEmptyList(cards))
        {
            if (intentId != null && card.getId() == intentId) // newly added / selected cards scenario
            {
                toBeSelected = card;
                break; // no need to continue searching
            }
            else if (card.defaultCard)
                toBeSelected = card;
        }
        if (toBeSelected != null)
            showCard(toBeSelected, newCard);
        else
        {
            // With nothing to show, the label is cleared, listeners get false, and the option is
            // still set AVAILABLE rather than NOT_AVAILABLE.
            log.warn("No credit card found to be displayed, defaulting to 'no cards' implementation");
            resetView();
            notifyAvailabilityChanged(false);
            setAvailability(Availability.AVAILABLE);
        }
    }

    /**
     * Nothing happens without a bound presenter, including the save to cardsSource. An expired
     * card is faded, disabled and AVAILABLE_NOT_SELECTABLE. A valid card becomes AVAILABLE, and
     * only a newly chosen one also gets the fading frame and a true availability notification.
     */
    public final void showCard(PaymentCard card, boolean newCardSelected)
    {
        CreditCardItem presenter = getPresenter();
        if (presenter != null)
        {
            presenter.setText(formatCardLabel(card));
            presenter.setSelected(card.expired);
            presenter.setEnabled(!card.expired);
            // This save runs for expired cards too, before the availability branch.
            cardsSource.saveCard(card.getId(), card.brand);

            final Availability availability;
            if (card.expired)
            {
                presenter.getShowFadingFrame().set(true);
                availability = Availability.AVAILABLE_NOT_SELECTABLE;
            }
            else
            {
                if (newCardSelected)
                {
                    presenter.getShowFadingFrame().set(true);
                    notifyAvailabilityChanged(true);
                }
                availability = Availability.AVAILABLE;
            }
            setAvailability(availability);
        }
    }

    /**
     * Turns FormattedText tags into HTML tag text. Tag 2 becomes a font tag whose colour is the
     * warning colour in hex, and every other tag yields null. Plain text passes through unchanged.
     */
    public final Translator createSpanFormatter()
    {
        return new Translator()
        {
            @Override
            public String translate(String s)
            {
                return s;
            }

            @Override
            public String getTranslation(int tag)
            {
                // tag 2 marks the font color span
                if (tag == 2)
                    return "font color=\"" + CommonExtensionsKt.toHexColor(ResourceUtils.getColor(resources, R.color.valrano_warning, null)) + "\"";
                return null;
            }
        };
    }

    /**
     * labels is the inherited view holder, and the cast expects it to be a CreditCardItem or null.
     */
    public final @Nullable CreditCardItem getPresenter()
    {
        return (CreditCardItem) labels;
    }

    /**
     * Uses the card's own name, or else a brand-plus-last-four label from the
     * paymentcard_card_format resource. A valid card returns that text unstyled. An expired one is
     * wrapped in the expired format resource and rendered through HTML, so its tagged part takes
     * the warning colour.
     */
    public final Spanned formatCardLabel(PaymentCard card)
    {
        String brandOrName = card.name;
        if (TextUtils.isEmpty(brandOrName))
            brandOrName = resources.getString(R.string.paymentcard_card_format, card.brand, card.lastFourDigits);
        final Spanned source;
        if (card.expired)
        {
            // do the formatting/tagging in two stages: First replace format arguments with html safe escaped user data
            String formatString = resources.getString(R.string.purchase_option_selection_paymentMethod_creditCard_name_format_expired, HtmlUtils.escapeHtml2(brandOrName));
            // then parse the tags from the resource and replace them with span specifiers
            FormattedText formatted = FormattedText.parse(formatString);
            // then convert the abstract spans into concrete span implementations
            String translated = formatted.toTagString(createSpanFormatter());
            // then convert the translated html text into a spanned object
            source = HtmlUtils.fromHtmlCompat(translated, 0);
        }
        else
           source = new SpannedString(brandOrName);
        return source;
    }

    /**
     * The stored default id may be null, and then selectCard falls back to the card flagged
     * default in the response.
     */
    public final void loadDefaultCard()
    {
        Long selectedId = cardsSource.getDefaultCardId();
        loadCards(selectedId, false);
    }

    /**
     * A pending request is cancelled before a new one replaces it in selection, and the state
     * stays UNKNOWN until the callback settles it. Without an AccountApi from getConfig, the
     * option becomes NOT_AVAILABLE at once.
     */
    public final void loadCards(final @Nullable Long selectedId, final boolean newCard)
    {
        final AccountApi api = getConfig();
        if (api != null)
        {
            if (callManager.isPending(selection))
                callManager.cancel(selection);
            setAvailability(Availability.UNKNOWN);
            selection = callManager.enqueue(api.getPaymentCards(), new ServiceCallback<List<PaymentCard>>(paymentSettings)
            {
                @Override
                public boolean handleUnauthorized(NetworkException ne)
                {
                    // Runs the base handling, then marks the option NOT_AVAILABLE. Returning true
                    // reports the error as handled.
                    super.handleUnauthorized(ne);
                    setAvailability(Availability.NOT_AVAILABLE);
                    return true; // taken care of
                }

                @Override
                public void handleInternal(NetworkException e)
                {
                    // Internal errors and warnings both leave the option AVAILABLE with an empty
                    // label instead of unavailable.
                    resetAndShowAvailable();
                }

                @Override
                public void onResult(List<PaymentCard> cards)
                {
                    onCardsLoaded(cards);
                }

                @Override
                public void logWarning(int code, NetworkException e)
                {
                    resetAndShowAvailable();
                }

                public final void resetAndShowAvailable()
                {
                    CreditCardPaymentOption.this.resetView();
                    notifyAvailabilityChanged(false);
                    setAvailability(Availability.AVAILABLE);
                }

                // selectedId and newCard are the values captured from the loadCards call that
                // started this request.
                public void onCardsLoaded(List<PaymentCard> cards)
                {
                    selectCard(cards, selectedId, newCard);
                }
            });
        }
        else
            setAvailability(Availability.NOT_AVAILABLE);
    }

    /**
     * A non-null response loads the cards with its id and newCard true, which makes showCard add
     * the fading frame and notify listeners. A null response falls back to the default card.
     */
    public void onCardSelected(SetupIntentResponse card)
    {
        if (card != null)
        {
            Long id = card.getId();
            loadCards(id, true);
        }
        else
            loadDefaultCard();
    }

    @Override
    public MonetaryAmount getDefaultAmount()
    {
        return cardsSource.getAmountDue();
    }

    @Override
    public int getDefaultMessageRes()
    {
        return R.string.purchase_option_selection_paymentMethod_creditCard_notification_minimumCharge;
    }

    @Override
    public int getAlternateMessageRes()
    {
        return R.string.purchase_option_selection_paymentMethod_creditCard_notification_minimumCharge_multiple;
    }

    @Override
    public PaymentMethodType getPaymentType()
    {
        return PaymentMethodType.CREDIT_CARD;
    }

    @Override
    public boolean isUserEligible(Restaurant restaurant)
    {
        // Both restaurant features must be supported, and if either is missing the user is not
        // eligible.
        return RestaurantFeature.PRE_ORDER_ALLOWED.supportedBy(restaurant) &&
                   RestaurantFeature.PRE_ORDER_PAYMENT_CARDS_ALLOWED.supportedBy(restaurant);
    }

    @Override
    public void loadDetails()
    {
        // When the total is zero but the option's amount is positive, the option is NOT_AVAILABLE.
        // Otherwise a loading message is shown and the default card is fetched. A total of 0.00
        // with an amount of 2.50 gives NOT_AVAILABLE, while a total of 0.00 with an amount of 0
        // still loads cards.
        final BigDecimal total = cardsSource.getTotal().getAmount();
        if (BigDecimal.ZERO.compareTo(total) == 0 && getAmountValue().compareTo(BigDecimal.ZERO) > 0)
            setAvailability(Availability.NOT_AVAILABLE);
        else
        {
            setMessage(R.string.purchase_option_selection_paymentMethod_creditCard_detail_loading);
            loadDefaultCard();
        }
    }

    @Override
    public void updateChargedAmount(MonetaryAmount amountDue)
    {
        // The base class is updated first, then the same amount is forwarded to cardsSource.
        super.updateChargedAmount(amountDue);
        cardsSource.setAmount(amountDue);
    }

    @Override
    public void markOnlyForLoggedInUser()
    {
        // The label is cleared before the base class marks the option for logged-in users.
        resetView();
        super.markOnlyForLoggedInUser();
    }

    /**
     * getDefaultCardId returns a boxed Long, which loadCards accepts as null.
     */
    public interface CreditCardPaymentCallbacks
    {
        MonetaryAmount getTotal();
        MonetaryAmount getAmountDue();
        void setAmount(MonetaryAmount amount);
        Long getDefaultCardId();
        void saveCard(long cardId, String brand);
    }
}
