/*
 * Abstract binding base for the phone number change confirmation screen. It holds the title view
 * plus a view model and a presenter, whose setters the subclasses implement.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.user.changePhoneNumber.ConfirmChangePhoneNumberViewModel;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberView;

public abstract class ConfirmChangePhoneNumberBinding extends ViewDataBinding {

    public final TextView titleView;

    /**
     * Both fields stay null until the subclass setters assign them; subclasses read them during
     * binding and on clicks.
     */
    public ConfirmChangePhoneNumberViewModel mViewModel;
    public ConfirmChangePhoneNumberView mPresenter;

    public ConfirmChangePhoneNumberBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setViewModel(ConfirmChangePhoneNumberViewModel viewModel);

    public abstract void setPresenter(ConfirmChangePhoneNumberView presenter);
}
