package fi.valrano.app.cards;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import fi.valrano.app.buildorder.PurchaseScreenBinding;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

/**
 * Observable state of the payment method list and its info bar. The root binding is the enabled
 * flag of the continue button, primary is the message text and secondary is the title text.
 */
public class PurchaseInfoBarState
    implements PurchaseScreenBinding
{
    public final ObservableList<Object> extras = new ObservableArrayList<>();
    public final ObservableBoolean visibleState = new ObservableBoolean();
    public final ObservableBoolean enabledState = new ObservableBoolean();
    public final PurchaseInfoBarViewModel infoBarViewModel = new PurchaseInfoBarViewModel(true);
    public final ObservableField<CharSequence> messageState = new ObservableField<>();
    public final ObservableField<CharSequence> titleState = new ObservableField<>();

    @Override
    public ObservableBoolean getRootBinding()
    {
        return enabledState;
    }

    @Override
    public ObservableField<CharSequence> getPrimaryBinding()
    {
        return messageState;
    }

    @Override
    public ObservableField<CharSequence> getSecondaryBinding()
    {
        return titleState;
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
