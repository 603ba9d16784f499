/*
 * A list item for a stored credit card. It tracks whether the card has message text and whether it
 * is selected, and derives its enabled state from these together with the active and visible
 * states. Clicks go to a CreditCardActions listener: an item click asks to edit. Selecting an item
 * that has text selects it normally, while selecting one without text asks for deletion instead.
 */
package fi.valrano.app.cards;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import fi.valrano.app.util2.AppLogger;

import org.slf4j.Logger;

public class CreditCardItem extends ItemModel2
{
    public Logger log = AppLogger.getLogger(CreditCardItem.class);
    
    /**
     * This is set only through setListener, and only when the listener implements
     * CreditCardActions.
     */
    public CreditCardActions actions;
    public boolean hasText;
    public boolean selected;

    public CreditCardItem(fi.valrano.app.cards.PaymentMethodType paymentType, String productName, Drawable icon)
    {
        super(paymentType, productName, icon);
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        updateState();
    }

    public void clearText()
    {
        setText(null);
    }
    
    public void setText(Spanned text)
    {
        getMessageText().set(text);
        // TextUtils.isEmpty treats both null and "" as no text, so clearText always leaves hasText
        // false.
        hasText = !TextUtils.isEmpty(text);
        updateState();
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        updateState();   
    }
    
    public final void updateState()
    {
        // && binds tighter than ||, so selected alone enables the item. For example, selected=true
        // with hasText=false gives enabled. Active, visible and hasText all true with
        // selected=false also gives enabled. If any of those three is false and the item is not
        // selected, it is disabled.
        getEnabledState().set(getActiveState().get() && getVisibleState().get() && hasText || selected);
    }

    @Override
    public boolean isSameItem(ItemModel aItem)
    {
        if (this == aItem)
            return true;

        Class<? extends ItemModel> aClass = aItem.getClass();

        // Classes must match exactly, so a subclass instance is never treated as the same item.
        if (this.getClass() != aClass)
            return false;

        if (!super.isSameItem(aItem))
            return false;

        CreditCardItem anotherModel = (CreditCardItem) aItem;

        // Beyond the base comparison, rows also differ when their text presence or selection
        // differs, so either change counts as a different item.
        if (this.hasText != anotherModel.hasText)
            return false;
        if (this.selected != anotherModel.selected)
            return false;

        return true;
    }

    @Override
    public void setListener(ItemModel.Listener listener)
    {
        super.setListener(listener);

        if (listener instanceof CreditCardActions) {
            this.actions = (CreditCardActions) listener;
        } else {
            // Only a warning is logged here; any actions set earlier stay in place.
            log.warn("CreditCardItemModel listener did not implement CreditCardActionsListener interface!");
        }
    }
    

    @Override
    public void onItemClick(View viewClickedOn)
    {
        if (actions != null) {
            actions.onEdit();
        } else {
            log.warn("No credit card action listener for the card item!");
        }
    }
    
    @Override
    public void onItemSelected(View viewClickedOn)
    {
        if (hasText) {
            super.onItemSelected(viewClickedOn);
            // The base selection may change the states used above, so the enabled state is
            // recomputed afterwards.
            updateState();
        } else if (actions != null) {
            actions.onDeleteRequested();
        } else {
            log.warn("No credit card action listener for the card item!");
        }
    }
    
    public interface CreditCardActions
    {
        void onDeleteRequested();
                
        void onEdit();
    }
}
