package fi.valrano.app.cards;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import fi.valrano.app.buildorder.PurchaseScreenBinding;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

/**
 * Observable state for the purchase info bar. The root binding is the message text, primary is the
 * enabled flag and secondary is the visible flag. Swapping these would mix up enabled and visible.
 */
public class PurchaseInfoBarState
    implements PurchaseScreenBinding
{
    public final ObservableList<Object> extras = new ObservableArrayList<>();
    public final ObservableBoolean visibleState = new ObservableBoolean();
    public final ObservableBoolean enabledState = new ObservableBoolean();
    public final PurchaseInfoBarViewModel infoBarViewModel = new PurchaseInfoBarViewModel(true);
    public final ObservableField<CharSequence> messageState = new ObservableField<>();

    @Override
    public ObservableField<CharSequence> getRootBinding()
    {
        return messageState;
    }

    @Override
    public ObservableBoolean getPrimaryBinding()
    {
        return enabledState;
    }

    @Override
    public ObservableBoolean getSecondaryBinding()
    {
        return visibleState;
    }

    @Override
    public PurchaseInfoBarViewModel getInfoBarModel()
    {
        return infoBarViewModel;
    }

    public ObservableList<Object> getExtras()
    {
        return extras;
    }
}
