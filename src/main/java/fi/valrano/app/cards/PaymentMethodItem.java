/*
 * The base for one payment option in the purchase flow. It combines the option's list labels, the
 * session, a call manager for its requests, the chosen restaurant, an amount and an availability.
 * refresh checks the login and, if the session is active, either marks the option unusable in the
 * restaurant or calls the subclass's loadDetails; an inactive session marks it for logged-in users
 * only. Availability is changed through setAvailability, which notifies the single Listener.
 */
package fi.valrano.app.cards;

import android.content.res.Resources;
import android.text.SpannedString;

import fi.valrano.app.R;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util2.Assert;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PaymentMethodItem
{
    /**
     * The logger is named after the runtime subclass's simple name, so each payment type logs
     * under its own name.
     */
    public Logger log = LoggerFactory.getLogger(this.getClass().getSimpleName());
    public final Resources resources;
    public final SessionContext paymentSettings;
    public final ItemModel2 labels;

    /**
     * Each item owns its own CallManager. selection holds the tag of its current request.
     */
    public final CallManager callManager = new CallManager();
    public CallTag selection;
    public Restaurant user;
    public MonetaryAmount amount;
    public final boolean requiresUser;
    public Availability availability = Availability.UNKNOWN;

    public ItemModel2 getLabels()
    {
        return labels;
    }

    public AccountApi getConfig()
    {
        return (AccountApi) paymentSettings.getService(AccountApi.class);
    }

    public BigDecimal getAmountValue()
    {
        // A null amount counts as zero here.
        return amount != null ? amount.getAmount() : BigDecimal.ZERO;
    }

    public MonetaryAmount getDefaultAmount()
    {
        // The base default is zero euros; subclasses may override it.
        return MonetaryAmount.zero("EUR");
    }

    public MonetaryAmount getAmount()
    {
        return amount;
    }

    public int getDefaultMessageRes()
    {
        return 0;
    }

    public int getAlternateMessageRes()
    {
        return 0;
    }

    public int getAnotherMethodRequiredRes()
    {
        return 0;
    }
    
    public Restaurant getUser()
    {
        return user;
    }
    
    public boolean isAmountWithin(MonetaryAmount totalAmount)
    {
        // A null amount always counts as within the total. Otherwise the amount must be at least
        // the total: an amount of 10 against a total of 8 gives true, and 5 against 8 gives false.
        return amount == null || amount.compareTo(totalAmount) >= 0;
    }

    public Availability getAvailability()
    {
        return availability;
    }

    public boolean isAvailable()
    {
        // This reads the labels' enabled state, not the availability field.
        return labels.isEnabled();
    }

    public Listener listener;
    
    public void notifyStateChanged()
    {
        if (listener != null) {
            listener.onStateChanged(this);
        }
    }

    public void notifyAvailabilityChanged(boolean returningAfterUserAction)
    {
        if (listener != null) {
            listener.onVisibilityChanged(this, returningAfterUserAction);
        }
    }

    public final void setAvailability(Availability newAvailability)
    {
        log.trace("Setting availability of {} to {}", labels.getName(), newAvailability);
        this.availability = newAvailability;
        // Only onStateChanged fires here; onVisibilityChanged is sent only by
        // notifyAvailabilityChanged.
        notifyStateChanged();
    }
    
    public void setAmount(MonetaryAmount amount)
    {
        this.amount = amount;
    }

    public void updateChargedAmount(MonetaryAmount amount)
    {
        // A null amount leaves the empty string, which clears the charged-amount text.
        String text = "";
        
        if (amount != null) {
            text = resources.getString(
                    R.string.purchase_option_selection_paymentMethod_chargedAmount_format, 
                    amount.format());
        } 
        
        labels.getAmountText().set(text);
    }

    public void setMessage(int messageRes)
    {
        labels.getMessageText().set(new SpannedString(resources.getString(messageRes)));
    }

    public void setListener(Listener l)
    {
        this.listener = l;
    }
    
    public void setUser(Restaurant restaurant)
    {
        this.user = restaurant;
    }

    public void refresh()
    {
        // Preconditions: the user is logged in, and a restaurant is set whenever requiresUser is
        // true.
        Assert.check(paymentSettings.isLoggedIn());

        Restaurant sel = getUser();
        Assert.check(!requiresUser || sel != null);

        if (paymentSettings.getSession().isActive()) {
            // With requiresUser false, eligibility is not checked and the details are always
            // loaded.
            if (requiresUser && !isUserEligible(sel)) {
                markNotPossibleInRestaurant();  
            } else { 
                loadDetails();
            }
        } else {
            markOnlyForLoggedInUser();
        }
    }

    public abstract void loadDetails();

    public void markOnlyForLoggedInUser()
    {
        setMessage(R.string.purchase_option_selection_paymentMethod_onlyForLoggedInUser);
        setAvailability(Availability.NOT_AVAILABLE);
    }

    public void markNotPossibleInRestaurant()
    {
        setMessage(R.string.purchase_option_selection_paymentMethod_notPossibleInSelectedRestaurant);
        setAvailability(Availability.NOT_AVAILABLE);
    }
    
    /**
     * Items built with this constructor require a restaurant.
     */
    public PaymentMethodItem(Resources resources, SessionContext paymentSettings, ItemModel2 itemModel)
    {
        this(resources, paymentSettings, itemModel, true);
    }

    public PaymentMethodItem(Resources resources, SessionContext paymentSettings, ItemModel2 itemModel, boolean requiresUser)
    {
        this.resources = resources;
        this.paymentSettings = paymentSettings;
        this.labels = itemModel;
        this.requiresUser = requiresUser;
    }

    public abstract PaymentMethodType getPaymentType();

    public abstract boolean isUserEligible(Restaurant user);

    public interface Listener
    {
        void onStateChanged(PaymentMethodItem item);

        void onVisibilityChanged(PaymentMethodItem item, boolean wasPending);
    }
    
    public enum Availability 
    {
        AVAILABLE,

        AVAILABLE_NOT_SELECTABLE,

        NOT_AVAILABLE,

        UNKNOWN,
    }
}
