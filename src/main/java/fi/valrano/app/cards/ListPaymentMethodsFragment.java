/*
 * Shows the user's payment cards as a data-bound list and forwards the add-card and manage-cards
 * clicks to its presenter. Injection runs in onAttach. onCreateView binds the presenter's view
 * model and builds an adapter over that view model's observable card list. onResume hands the
 * child fragment manager to the presenter and onPause takes it back. The adapter observes the list
 * from its construction until onDestroyView stops it.
 */
package fi.valrano.app.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.AbstractListPaymentCardsBinding;
import fi.valrano.app.decoration.PositionRangeDividerDecoration;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.listbinding.EnumListAdapter;
import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.purchase.payment.ListPaymentCardsPresenter;
import fi.valrano.app.purchase.payment.ListPaymentCardsViewModel;
import fi.valrano.app.screens.BaseScreenFragment;

public class ListPaymentMethodsFragment
    extends BaseScreenFragment<ListPaymentCardsPresenter>
{
    /**
     * This field must be set before onCreateView, onResume and onPause, which use it directly or
     * through getController2.
     */
    public ListPaymentCardsPresenter viewModel;
    public EnumListAdapter adapter;

    public ListPaymentMethodsFragment()
    {}

    @Override
    public String getTitle()
    {
        return ScreenName.LIST_PAYMENT_METHODS.getDescription();
    }

    @Override
    public void onAttach(Context context)
    {
        // The host context must implement AppComponent.ComponentProvider, or the cast throws
        // ClassCastException.
        super.onAttach(context);
        ((AppComponent.ComponentProvider) context).component().injectOrderStatusScreen(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AbstractListPaymentCardsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_payment_methods, container, false);

        // The presenter's view model is cast to ListPaymentCardsViewModel, whose cards list feeds
        // the adapter.
        ListPaymentCardsViewModel viewModel = (ListPaymentCardsViewModel) getController2().getViewModel();
        binding.setViewModel(viewModel);
        binding.setPresenter(this);
        ObservableArrayList cards = viewModel.cards;
        adapter = new PaymentCardsAdapter(cards, inflater);
        binding.cardList.setAdapter(adapter);

        RecyclerView cardList = binding.cardList;
        // setRange(1, -1) starts the divider range at position 1, so the row at position 0 falls
        // outside it.
        cardList.addItemDecoration(new PositionRangeDividerDecoration(cardList).setRange(1, -1));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the adapter observing the card list, which outlives the view, and then drops the
        // adapter.
        adapter.unobserveItems();
        adapter = null;
    }

    @Override
    public void onPause()
    {
        // The manager is cleared before pausing and given back after resuming, so the presenter
        // holds the child manager only while the fragment is resumed.
        viewModel.setFragmentManager(null);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        viewModel.setFragmentManager(getChildFragmentManager());
    }

    @Override
    public ListPaymentCardsPresenter getController2()
    {
        return viewModel;
    }

    @SuppressWarnings("WeakerAccess")
    public void onAddCardClick(View v)
    {
        // Delegates to the presenter, and the view argument is not used.
        getController2().addCard();
    }

    public void onManageCardsClick(View v)
    {
        getController2().openGooglePay();
    }

    public static class PaymentCardsAdapter
        extends EnumListAdapter
    {
        public PaymentCardsAdapter(ObservableList items, LayoutInflater inflater)
        {
            super(items, inflater);
            observeItems(items);
        }

        @Override
        public ViewDataBinding createBinding(Object t, ViewGroup parent, LayoutInflater inflater)
        {
            return createItemBinding((ListRowType) t, parent, inflater);
        }

        /**
         * Only ITEM rows have a layout, and any other row type in the list throws AssertionError.
         */
        public ViewDataBinding createItemBinding(ListRowType t, ViewGroup parent, LayoutInflater inflater)
        {
            final ViewDataBinding result;

            switch (t)
            {
                case ITEM:
                    result = DataBindingUtil.inflate(inflater, R.layout.view_payment_card_item, parent, false);
                    break;
                default:
                    throw new AssertionError("Should not be here.");
            }

            return result;
        }
    }
}
