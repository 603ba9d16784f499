/*
 * Shows the purchase order confirmation screen and passes user actions to the injected
 * OrderConfirmationFragment controller, which owns the view model. onAttach must run first: it
 * injects the dependencies and then hands the controller the context, and every other method
 * reaches state through getController2(). onCreateView binds the view model, fills the item list
 * through a ConfirmationAdapter with divider rules, and builds one header row per prepayment
 * option. Upgrade toggles and the confirm button act only while the view model's controls-enabled
 * flag is set.
 */
package fi.valrano.app.purchase.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.buildorder.ViewClickListener;
import fi.valrano.app.checkout.OrderConfirmationFragment;
import fi.valrano.app.checkout.ProductUpgradeListener;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.databinding.OrderConfirmationBinding;
import fi.valrano.app.decoration.ListDividerDecoration;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.di.PurchaseConfirmationComponentFactory;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.util2.HtmlUtils;

import java.util.List;

public class ConfirmationFragment extends BaseScreenFragment<OrderConfirmationFragment> implements ViewClickListener, ProductUpgradeListener
{
    /**
     * Set by the injection in onAttach; until then getController2() returns null.
     */
    public OrderConfirmationFragment presenter;
    public ProductImageLoader formatter;

    @Override
    public void onClick(View v)
    {
        // Any click delivered through ViewClickListener asks the controller to confirm exit,
        // whichever view was clicked.
        getController2().confirmExit();
    }

    @Override
    public String getTitle()
    {
        return ScreenName.PURCHASE_ORDER_CONFIRMATION.getDescription();
    }

    @Override
    public void showProductUpgrade(ConfirmationViewProductUpgradeViewModel upgrade, boolean isSelected)
    {
        if (getController2().getViewModel().getControlsEnabled().get())
        {
            presenter.updateUpgradeSelection(upgrade, isSelected);
        }
        else // Revert selected value to previous
        {
            // With controls disabled the change is refused: if the view's value differs from the
            // model's, notifying the model's observable makes bound views reread it and show the
            // old state again.
            if (upgrade.isSelected() != isSelected)
            { upgrade.getSelected().notifyChange(); }
        }
    }

    @Override public OrderConfirmationFragment getController2() { return presenter; }

    public void onCloseClicked(View view)
    {
        getController2().cancelPending();
    }

    public void onConfirmClicked(View view)
    {
        // Taps while controls are disabled do nothing.
        if(getController2().getViewModel().getControlsEnabled().get())
        {
            getController2().startCheckout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request codes below reach the controller; any other result goes to the
        // superclass alone.
        switch (requestCode)
        {
            case 47828:
                getController2().handleActivityResult(resultCode, data);
                break;
            case 47829:
                getController2().resolveError(resultCode);
        } }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The context must implement ApplicationDependencies.Factory, otherwise this cast throws.
        final ApplicationDependencies dependencies = ((ApplicationDependencies.Factory)context).create();
        // Injection must come before the next call because it is what sets presenter.
        PurchaseConfirmationComponentFactory.builder().setDependencies(dependencies).build().inject(this);
        // The controller opens the Google Pay sheet from this screen's activity, which hands its result back here.
        ControllerInjector.injectContext(presenter, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final OrderConfirmationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_order_confirmation, container, false);
        binding.setViewModel(getController2().getViewModel());
        binding.setState(this);
        final ConfirmationAdapter adapter = new ConfirmationAdapter(inflater, formatter, this);
        adapter.setObservableList(getController2().getViewModel().getItems());
        binding.itemList.setAdapter(adapter);

        binding.itemList.addItemDecoration(new ListDividerDecoration(binding.itemList)
        {
            @Override
            public boolean isDividerVisible(Integer stateFrom, Integer stateTo, int state, int nextState)
            {
                // Example: an item followed by an upgrade item gets no divider, and neither does
                // any edge where either neighbour state is null.
                boolean isDividerVisible = true;
                // Both neighbouring states must be known
                isDividerVisible &= stateFrom != null && stateTo != null;
                // No divider next to an upgrade item
                isDividerVisible &= nextState != adapter.viewTypeOf(ConfirmationTypeProvider.ConfirmationType.UPGRADE);
                return isDividerVisible;
            }
        });

        final LinearLayout headerView = binding.header.container;
        // Cleared first so that only the rows added below remain in the header.
        headerView.removeAllViews();
        final List<OrderConfirmationViewModel.PaymentOption> paymentOptions = getController2().getViewModel().getMultiPaymentOptions().get();
        if(!paymentOptions.isEmpty())
        {
            final String format =  getString(R.string.purchase_confirmation_prepayment_methodList);
            for(OrderConfirmationViewModel.PaymentOption op : paymentOptions)
            {
                final TextView item = (TextView) inflater.inflate(R.layout.view_confirm_payment_option, headerView, false);
                // The amount is bolded through HTML, while the name is escaped so markup
                // characters in it show as text rather than being parsed.
                final String value = String.format("<b>%s</b>", op.getValue());
                final String name = HtmlUtils.escapeHtml2(op.getName());
                // The format resource receives the escaped name and then the bold value, and the
                // combined string is parsed as HTML.
                item.setText(HtmlUtils.fromHtmlCompat(String.format(format, name, value), 0));
                headerView.addView(item);
            }
            // With no options the header keeps whatever visibility the layout gives it.
            headerView.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
}
