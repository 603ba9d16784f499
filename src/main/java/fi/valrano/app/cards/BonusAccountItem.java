/*
 * A payment option backed by a bonus account, whose availability depends on a balance fetched from
 * the account service. loadDetails shows a loading message, cancels any pending request, clears
 * the shared amount, marks the item UNKNOWN and enqueues getBonusBalance. A result goes through
 * applyBalance to showBalance, which writes the balance text, stores the amount and sets AVAILABLE
 * or NOT_AVAILABLE. An error shows a failure message and sets NOT_AVAILABLE. The charged amount is
 * shared with the owner through BonusAccountCallbacks, and a second balance comes from
 * BalanceSource.
 */
package fi.valrano.app.cards;

import android.content.res.Resources;
import android.text.SpannedString;

import fi.valrano.app.R;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.model.BonusBalanceInfo;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.session2.SessionContext;

import java.math.BigDecimal;

public class BonusAccountItem extends PaymentMethodItem
{
    public final BalanceSource balanceSource;
    /**
     * This holds the amount shared with the owner. getDefaultAmount reads it, updateChargedAmount
     * writes it, and loadDetails clears it to null.
     */
    public final BonusAccountCallbacks callback;
    
    public BonusAccountItem(Resources resources, SessionContext paymentSettings, 
            ItemModel2 item, BonusAccountCallbacks callback, BalanceSource balanceSource)
    {
        super(resources, paymentSettings, item);
        this.callback = callback;
        this.balanceSource = balanceSource;
    }

    @Override
    public PaymentMethodType getPaymentType()
    {
        return PaymentMethodType.BONUS;
    }

    @Override
    public int getAnotherMethodRequiredRes()
    {
        return R.string.purchase_option_selection_paymentMethod_bonusAccount_notification_anotherMethodRequired;
    }
    
    @Override
    public MonetaryAmount getDefaultAmount()
    {
        // The callback's value can be null between a loadDetails call and the next
        // updateChargedAmount.
        return callback.getAmount();
    }
    
    @Override
    public boolean isUserEligible(Restaurant user)
    {
        // The item is eligible only in restaurants that support the PRE_ORDER_ALLOWED feature.
        return RestaurantFeature.PRE_ORDER_ALLOWED.supportedBy(user);
    }
    
    /**
     * While the balance is being loaded, the availability is reported as unknown.
     */
    @Override
    public Availability getAvailability()
    {
        // While the request tagged by selection is still running, UNKNOWN is returned whatever
        // availability is stored. This covers the gap between enqueue and the result or error.
        if (callManager.isPending(selection)) {
            log.trace("Running {}, is {}, will return null.", labels.getName(), super.getAvailability());
            return Availability.UNKNOWN;
        } else {
            return super.getAvailability();
        }
    }

    @Override
    public void loadDetails()
    {
        AccountApi service = getConfig();
        // Without an AccountApi service, no request is made and the item is marked NOT_AVAILABLE
        // at once.
        if (service != null) {
            labels.getMessageText().set(
                new SpannedString(resources.getString(
                    R.string.purchase_option_selection_paymentMethod_bonusAccount_detail_loadingBalance)));
            // An earlier balance request is cancelled so only the latest request's result is
            // expected to update the item.
            if (callManager.isPending(selection)) {
                callManager.cancel(selection);
            }

            callback.setAmount(null);
            // Availability is reset so the stale value is not reported while the new balance
            // loads.
            setAvailability(Availability.UNKNOWN);

            // selection keeps the tag of the newest request. getAvailability and the next
            // loadDetails both check that tag.
            selection = callManager.enqueue(service.getBonusBalance(), new ServiceCallback(paymentSettings) {
                @Override
                public void onResult(Object result)
                {
                    handleBalance((BonusBalanceInfo) result);
                }

                @Override
                public void afterError(NetworkException e)
                {
                    // The base callback's error handling runs first, then the loading text is
                    // replaced with the failure message.
                    super.afterError(e);
                    labels.getMessageText().set(
                        new SpannedString(resources.getString(
                            R.string.purchase_option_selection_paymentMethod_bonusAccount_detail_loadingBalanceFailed)));
                    setAvailability(Availability.NOT_AVAILABLE);
                }

                public void handleBalance(BonusBalanceInfo balance)
                {
                    applyBalance(BonusAccountItem.this, balance);
                }
            });
        } else {
            setAvailability(Availability.NOT_AVAILABLE);
        }
    }
    
    public final MonetaryAmount getBalanceAmount()
    {
        return balanceSource.getBalance();
    }
    
    @Override
    public void updateChargedAmount(MonetaryAmount amount)
    {
        super.updateChargedAmount(amount);
        // The amount is also pushed to the shared callback, so getDefaultAmount returns what was
        // last charged.
        callback.setAmount(amount);
    }
    
    public static void applyBalance(BonusAccountItem item, BonusBalanceInfo info)
    {
        item.showBalance(info);
    }

    public final void showBalance(BonusBalanceInfo info)
    {
        // The fetched amount and currency code become the item's amount and the formatted text in
        // the message.
        MonetaryAmount balance = MonetaryAmount.create(info.amount, info.currencyCode);
        String chargedAmount = balance.format();
        String balanceMessage = resources.getString(
                R.string.purchase_option_selection_paymentMethod_bonusAccount_detail_balanceFormat, 
                chargedAmount);

        labels.getMessageText().set(new SpannedString(balanceMessage));

        // The option is available when the BalanceSource balance is exactly zero, or when the
        // fetched balance is positive. With a source of 0 and a fetch of 0 it is available; with a
        // source of 5 and a fetch of 0 it is not; with a fetch of 3 it is available whatever the
        // source holds.
        boolean available = 
                getBalanceAmount().getAmount().compareTo(BigDecimal.ZERO) == 0 || 
                balance.getAmount().compareTo(BigDecimal.ZERO) > 0;

        setAmount(balance);

        log.debug("Bonus choice available for payment: {}", available);

        Availability newAvailability;
        if (!available) {
            newAvailability = Availability.NOT_AVAILABLE;
        } else {
            // Only the available path sets the labels selectable. The unavailable path leaves the
            // previous selectable state unchanged.
            labels.setSelectable(true);
            newAvailability = Availability.AVAILABLE;
        }

        setAvailability(newAvailability);
    }
    
    /**
     * The owner of the charged amount. The item both reads and clears the amount through this
     * interface.
     */
    public interface BonusAccountCallbacks
    {
        MonetaryAmount getAmount();

        void setAmount(MonetaryAmount amount);
    }
    
    public interface BalanceSource
    {
        MonetaryAmount getBalance();
    }
}
